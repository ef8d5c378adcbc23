/*
 * Pager adapter that shows one page per Items entry. instantiateItem inflates page_gallery, hands
 * the entry's image URL to ImageLoader and adds the page to the container. It returns the page
 * view itself as the key, which isViewFromObject compares by identity and destroyItem removes.
 * Tapping a page passes its URL to the hosting ActImgGallery through setPreview.
 */
package com.velsator.lotenalra.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsator.lotenalra.ActImgGallery;
import com.velsator.lotenalra.Images.ImageLoader;
import com.velsator.lotenalra.R;
import com.velsator.lotenalra.objectes.Items;

import java.util.List;

public class ImgGalleryAdapter extends PagerAdapter {
	
	private ActImgGallery context;			
	private List<Items> webs;
	private ImageLoader imageLoader;
	
	public ImgGalleryAdapter(ActImgGallery context, List<Items> webs) {
		this.context = context;
		this.webs = webs;
		imageLoader = new ImageLoader(context, 600);
	}

	@Override
	public int getCount() {
		return webs.size();
	}
	
	/**
	 * Listener base that keeps the page index in a field for use when the tap happens.
	 */
	abstract class OnItemPreview implements View.OnClickListener { public int pos; public OnItemPreview(int pos) {this.pos=pos;}}
	
	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.page_gallery, container, false);
		 
		ImageView imageView = (ImageView) itemView.findViewById(R.id.ivPage);
		
		Log.d("url picture", "Pic: " + position + " url: " + webs.get(position).getItem_url_img());
		imageLoader.DisplayImage(webs.get(position).getItem_url_img(), imageView);
		
		imageView.setOnClickListener(new OnItemPreview(position) {
			@Override public void onClick(View v) {
				// The URL is looked up by index at tap time, so it reflects what the list holds at
				// that moment.
				context.setPreview(webs.get(pos).getItem_url_img());
			}
        });
		
		container.addView(itemView);
		return itemView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
