/*
 * Shows ItemSubSection entries in rows inflated from ele_llista_gallery. The row view is created
 * only when none is offered for reuse, and the ViewHolder kept in its tag lets later calls skip
 * the view lookups. On each call the row is returned to its default look first, then given the
 * entry's image through ImageLoader, its name, and whichever of the three optional hex colours are
 * present.
 */
package com.velsator.lotenalra.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsator.lotenalra.Images.ImageLoader;
import com.velsator.lotenalra.R;
import com.velsator.lotenalra.objectes.ItemSubSection;

import java.util.List;

public class GallerySubSectionAdapter extends ArrayAdapter<ItemSubSection> {
	private Activity context;
	private ImageLoader iloader;
	private List<ItemSubSection> llista;
	
	public GallerySubSectionAdapter(Activity context, int textViewResourceId, List<ItemSubSection> llista) {
		super(context, textViewResourceId, llista);
		this.context=context;
		iloader = new ImageLoader(context, 400);
		this.llista=llista;
    }

	private class ViewHolder {
		ImageView ivElement;
		TextView tvElement;
		RelativeLayout rlElement;
		ColorStateList labelColors;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView==null) {
			convertView = context.getLayoutInflater().inflate(R.layout.ele_llista_gallery, parent, false);
			holder = new ViewHolder();
			
			holder.ivElement = (ImageView) convertView.findViewById(R.id.ivEleLlistaGallery);
			holder.tvElement = (TextView) convertView.findViewById(R.id.tvEleLlistaGallery);
			holder.rlElement = (RelativeLayout) convertView.findViewById(R.id.rlEleLlistaGallery);
			// Saved while the label still has the layout's colours, so a recycled row can be
			// restored after an entry changed its text colour.
			holder.labelColors = holder.tvElement.getTextColors();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ItemSubSection item = llista.get(position);
		
		// A null entry skips all binding, so the returned row keeps whatever a recycled view was
		// last showing.
		if (item != null) {
			iloader.DisplayImage(item.getUrl_img(), holder.ivElement);
			
			// A reused row starts from the layout's look: label shown, no background, label colour.
			holder.tvElement.setVisibility(View.VISIBLE);
			holder.rlElement.setBackground(null);
			holder.tvElement.setTextColor(holder.labelColors);

			// When the name is missing or empty, the label is set to GONE rather than given empty
			// text, so it takes no space.
			if (item.getName()!=null && !item.getName().isEmpty())
				holder.tvElement.setText(item.getName());
			else
				holder.tvElement.setVisibility(View.GONE);
			
			// The stored value lacks the hash, so "00AA33" is parsed as "#00AA33". An unreadable
			// value makes Color.parseColor throw IllegalArgumentException, which is not caught
			// here.
			if (item.getBackground_row_color()!=null && !item.getBackground_row_color().isEmpty()) {
				String color = "#" + item.getBackground_row_color();
				holder.rlElement.setBackgroundColor(Color.parseColor(color));		
			}

			// Both background colours go to the same container; this one is applied second, so it
			// wins when both are given.
			if (item.getBackground_fondo_label_color()!=null && !item.getBackground_fondo_label_color().isEmpty()) {
				String color = "#" + item.getBackground_fondo_label_color();
				holder.rlElement.setBackgroundColor(Color.parseColor(color));		
			}
			
			if (item.getLabel_color()!=null && !item.getLabel_color().isEmpty()) {
				String color = "#" + item.getLabel_color();
				holder.tvElement.setTextColor(Color.parseColor(color));		
			}
		}
		
		return convertView;
	}
}
