package cybemex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.bratavik.android.cybemex.FindMyCarApp;
import net.bratavik.android.cybemex.R;

/*
 * The list of the navigation drawer: a row shows an item's icon and title, and its delete icon,
 * if it has one, runs its delete action. The separator item shows a line. The current car's row
 * is highlighted.
 */
public class DrawerAdapter extends BaseAdapter {
	Context context;
	FindMyCarApp app;
	List items = new ArrayList();

	public DrawerAdapter(Context context, FindMyCarApp app) {
		this.context = context;
		this.app = app;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Car rows, whose action shows a car, are the ones that can be checked.
	 */
	public boolean isCheckable(int position) {
		return getItem(position).action instanceof ShowTimerAction;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DrawerItem getItem(int position) {
		return (DrawerItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).title == null ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DrawerItem item = getItem(position);
		if (item.title == null) {
			View line = new View(context);
			line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2));
			line.setBackgroundColor(Color.GRAY);
			return line;
		}
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
		((TextView) row.findViewById(R.id.title)).setText(item.title);
		ImageView delete = (ImageView) row.findViewById(R.id.deleteIcon);
		delete.setVisibility(item.deleteIcon == null ? View.GONE : View.VISIBLE);
		if (item.deleteIcon != null) {
			delete.setImageResource(item.deleteIcon);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.deleteAction.execute();
				}
			});
		}
		boolean current = isCheckable(position)
				&& ((ShowTimerAction) item.action).getTimerId() == app.getCurrentProfile().getId();
		row.setBackgroundResource(current ? R.drawable.drawer_checked : R.drawable.drawer_normal);
		return row;
	}
}
