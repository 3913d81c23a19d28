/*
 * Shows a caller-supplied list of image records as rows of a thumbnail and a name, loading each
 * thumbnail from its saved file through Universal Image Loader. The caller sets the list, the font
 * and the click listener on the adapter, and none of them is required: an unset list shows zero
 * rows and an unset listener makes taps do nothing. Each bind attaches a fresh click handler that
 * reports the row's current position and the bound record's path.
 */
package com.taldevel.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldevel.MyInterfaces.OnImageItemClickListener;
import com.taldevel.R;
import com.taldevel.bean.ImageItemBean;

import java.util.List;

/**
 * Rows of the downloaded images: the image and its name. The list is the caller's own and is
 * changed in place by it; a tap reports the row's position and saved path.
 */
public class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.ViewHolder> {

    private Context mContext;
    private List<ImageItemBean> imageItemList;
    private OnImageItemClickListener onImageItemClickListener;
    private Typeface regTypeFace;

    public ImageItemAdapter(Context context) {
        mContext = context;
    }

    public void setImageItemList(List<ImageItemBean> imageItemList) {
        this.imageItemList = imageItemList;
    }

    public List<ImageItemBean> getImageItemList() {
        return imageItemList;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public void setRegTypeFace(Typeface regTypeFace) {
        this.regTypeFace = regTypeFace;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list is read directly at bind time, so a change the caller makes to it appears only
        // once RecyclerView is told to rebind.
        final ImageItemBean imageItemBean = imageItemList.get(position);
        holder.tvItemName.setText(imageItemBean.getImageName());
        holder.tvItemName.setTypeface(regTypeFace);
        ImageLoader.getInstance().displayImage("file://" + imageItemBean.getPath(), holder.imItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageItemClickListener != null) {
                    // The position is read at tap time rather than taken from bind time, so it
                    // follows rows moved since binding; during a pending layout it can be
                    // NO_POSITION (-1).
                    onImageItemClickListener.onImageItemClickListener(holder.getAdapterPosition(), imageItemBean.getPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setImageItemList is
        // called.
        return imageItemList == null ? 0 : imageItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imItem;
        TextView tvItemName;

        ViewHolder(View itemView) {
            super(itemView);
            imItem = itemView.findViewById(R.id.imItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }
}
