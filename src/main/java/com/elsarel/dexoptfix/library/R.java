package com.elsarel.dexoptfix.library;

public final class R {
}
