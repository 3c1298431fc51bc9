// Stand-in for the Facebook Audience Network SDK's banner AdView: a plain View as tall as its
// AdSize; loadAd answers at once and a click on the view reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    final AdSize size;
    AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AudienceNetworkAds.answer(this, listener);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec),
                Math.round(size.height * getResources().getDisplayMetrics().density));
    }
}
