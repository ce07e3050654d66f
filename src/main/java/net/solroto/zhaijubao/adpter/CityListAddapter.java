/*
 * Lists Address entries as city rows grouped by sort letter, showing a letter header only on the
 * first row of each group. getSectionForPosition takes the first character of a row's sort
 * letters, and getPositionForSection scans for the first row whose uppercased first character
 * matches. Tapping a row passes its city name, code and province code to the registered
 * OnOrderItemViewClickListener. append and clear change the held list in place and refresh the
 * view.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Address;

public class CityListAddapter extends BaseAdapter {
	private Context context;
	/**
	 * Remains an empty list when the constructor receives null; otherwise the caller's list is
	 * held by reference, so append and clear change it too.
	 */
	private List<Address> mCityList = new ArrayList<Address>();
	OnOrderItemViewClickListener onOrderItemViewClickListener;

	public CityListAddapter(Context context, List<Address> cities) {
		super();
		this.context = context;
		if (cities != null) {
			mCityList = cities;
		}
	}

	@Override
	public int getCount() {
		return mCityList.size();
	}

	public void append(List<Address> list) {
		if (list != null) {
			mCityList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clear() {
		mCityList.clear();

		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int pos) {
		return mCityList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		if (convertView == null) {
			holder = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.itme_citylist, parent, false);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.user_rl = convertView.findViewById(R.id.user_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		Address city = mCityList.get(position);
		// For example, with sort letters "A", "A", "B", position 0 gives section 65, the first
		// match is 0, and a header is shown; position 1 also finds 0, so no header is shown.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			// A header row hides its bottom divider, while other rows show it.
			holder.bottom_line.setVisibility(View.GONE);
			holder.tvLetter.setText(city.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
			holder.bottom_line.setVisibility(View.VISIBLE);
		}
		holder.name_tv.setText(city.getCity());
		// Copied into finals so that the listener reports this row's city even after the row is
		// recycled.
		final String code=city.getCode();
		final String provinceCode=city.getProvinceCode();
		final String name=city.getCity();
		holder.user_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a registered listener, the tap is ignored.
				if (onOrderItemViewClickListener != null)
					onOrderItemViewClickListener.onOrderItemViewClick(name, code, provinceCode);
			}

		});
		return convertView;
	}

	public void setOnOrderItemViewClickListener(OnOrderItemViewClickListener c) {
		onOrderItemViewClickListener = c;
	}

	public int getSectionForPosition(int position) {
		// Returns the character as an int; an empty sort string throws
		// StringIndexOutOfBoundsException.
		return mCityList.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// A linear scan on each bind; it returns -1 when nothing matches, which can never equal a
		// real position, so no header is shown.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mCityList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	private String getAlpha(String str) {
		// Returns the trimmed string's first character in upper case if it is A–Z, otherwise "#";
		// for example, "beijing" gives "B" and "1st" gives "#". An empty string throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}

	}

	private final class ViewHodler {
		private TextView tvLetter;
		private TextView name_tv;
		private View bottom_line;
		private View user_rl;
	}

	/**
	 * Receives the tapped city's name, code and province code.
	 */
	public interface OnOrderItemViewClickListener {

		void onOrderItemViewClick(String name, String code, String provinceCode);

	}

}
