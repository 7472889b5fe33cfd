/*
 * Builds a mixed feed of promotion images and banner-ad slots from PromotionModel.Data entries.
 * getItemViewType maps each entry's type string to a view type; onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. An image row loads the same content URL twice
 * through Glide: once centre-cropped with a placeholder into the main view, and once blurred into
 * a background view. Tapping an image row opens the entry's target URL through
 * AppHelper.launchApp. An ad row asks InAppAdRequest to place a banner in its container, so the
 * context passed in must be an AppCompatActivity.
 */
package com.calririx.svr.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calririx.svr.R;
import com.calririx.svr.ads.InAppAdRequest;
import com.calririx.svr.helper.AppHelper;
import com.calririx.svr.model.PromotionModel;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values serve as the RecyclerView view-type ids, and they are the only ids
     * onCreateViewHolder accepts.
     */
    private static final int TYPE_ADS = 0;
    private static final int TYPE_IMAGE = 1;
    private final Context context;
    private final List<PromotionModel.Data> dataList;

    public PromotionAdapter(Context context, List<PromotionModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = dataList.get(position).getType();
        // Java's string switch throws NullPointerException for a null type. Any other unmatched
        // string, for example "video", falls to the default branch.
        switch (type) {
            case "image":
                return TYPE_IMAGE;
            case "ads":
                return TYPE_ADS;
            default:
                // A -1 returned here reaches onCreateViewHolder, which throws
                // IllegalArgumentException. In practice every entry must therefore carry "image"
                // or "ads".
                return -1; // Invalid type
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionModel.Data data = dataList.get(position);

        // The holder's own view type is used instead of recomputing it from the data. The two
        // always agree, because each holder is created for exactly one type.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case TYPE_IMAGE:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // Both drawables are cleared first so that a recycled holder does not show the
                // previous promotion while the new loads are still pending.
                imageViewHolder.imageView.setImageDrawable(null);
                imageViewHolder.blurredImageView.setImageDrawable(null);

                // Main image, with the image_place drawable as fallback
                Glide.with(context)
                        .as(Drawable.class)
                        .load(data.getContentUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.image_place).error(R.drawable.image_place).transform(new CenterCrop()))
                        .into(imageViewHolder.imageView);

                // Same image through a combined transformation for the background view
                Glide.with(context)
                        .as(Drawable.class)
                        .load(data.getContentUrl())
                        .apply(new RequestOptions().transform(new MultiTransformation<>(new BlurTransformation(), new CenterCrop())))
                        .into(imageViewHolder.blurredImageView);
                break;
            case TYPE_ADS:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                // The cast throws ClassCastException if the adapter was built with a plain or
                // application context. A banner is requested on every bind, including each time a
                // recycled holder is rebound after scrolling.
                InAppAdRequest.getInstance((AppCompatActivity) context).bannerAds(adsViewHolder.adContainer);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_IMAGE:
                // Passing the parent with attachToRoot false gives the view RecyclerView layout
                // params while leaving RecyclerView to attach the view itself.
                View imageView = inflater.inflate(R.layout.item_image, parent, false);
                return new ImageViewHolder(imageView);
            case TYPE_ADS:
                View adsView = inflater.inflate(R.layout.item_ads, parent, false);
                return new AdsViewHolder(adsView);
            default:
                // This branch is reached when getItemViewType returns -1.
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * imageView shows the cropped picture and blurredImageView shows the blurred copy behind
         * it.
         */
        ImageView imageView, blurredImageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            blurredImageView = itemView.findViewById(R.id.blurredImageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up by the holder's position at click time, so the URL
                    // opened belongs to the promotion currently bound to this holder.
                    AppHelper.launchApp(itemView.getContext(), dataList.get(getAbsoluteAdapterPosition()).getTargetUrl());
                }
            });
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is the container that InAppAdRequest.bannerAds fills when the row is bound.
         */
        RelativeLayout adContainer;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }
}
