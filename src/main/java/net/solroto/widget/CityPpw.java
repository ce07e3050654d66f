/*
 * Holds a JSON tree from CityUtils.loadRegions: each province has a name and a cities array, and
 * each city has a name and a districts array. Three single-choice list columns show one path
 * through that tree. initProvinceDatas must run before create, which uses the stored context and
 * provinces. getSelectedResult needs create first, because the columns only exist then. Every
 * lookup into the tree uses the columns' checked positions as indexes.
 */
package net.solroto.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;

import de.greenrobot.event.EventBus;

import kankan.wheel.model.CityResult;

import net.solroto.inter.UserEvent;
import net.solroto.utils.CityUtils;
import net.solroto.zhaijubao.R;

/**
 * Region picker: province, city and district columns in a popup. Picking a province or city
 * refills the columns after it, starting at their first entry. The confirm button posts
 * UserEvent 7 and closes the popup; getSelectedResult reads the columns.
 */
public class CityPpw {
    private Context context;
    private JSONArray provinces;
    private ListView provinceLv;
    private ListView cityLv;
    private ListView districtLv;

    public void initProvinceDatas(Context context) {
        this.context = context;
        provinces = CityUtils.loadRegions(context);
    }

    public PopupWindow create() {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_city, null);
        provinceLv = column(view, R.id.province_lv);
        cityLv = column(view, R.id.city_lv);
        districtLv = column(view, R.id.district_lv);
        fill(provinceLv, provinces);
        // Fills cities and districts for the province that fill has just checked.
        fillCities();
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                fillCities();
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                fillDistricts();
            }
        });
        // The last argument makes the popup focusable, so it receives touch and key input.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.city_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UserEvent(7));
                popup.dismiss();
            }
        });
        return popup;
    }

    public CityResult getSelectedResult() {
        CityResult result = new CityResult();
        result.setProviceName(selected(provinceLv));
        result.setCityName(selected(cityLv));
        result.setDistrictName(selected(districtLv));
        return result;
    }

    private ListView column(View view, int id) {
        ListView lv = (ListView) view.findViewById(id);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1));
        return lv;
    }

    private void fill(ListView lv, JSONArray regions) {
        // This cast holds because column gave every list an ArrayAdapter of strings.
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) lv.getAdapter();
        adapter.clear();
        for (int i = 0; i < regions.size(); i++)
            adapter.add(regions.getJSONObject(i).getString("name"));
        // Later lookups index the tree by this checked position, so it is set to a row that exists
        // whenever the list is not empty.
        lv.setItemChecked(0, true);
        lv.setSelection(0);
    }

    private void fillCities() {
        // Indexes provinces by the checked province row, then refills districts, because the city
        // column has just moved to its first entry.
        fill(cityLv, provinces.getJSONObject(provinceLv.getCheckedItemPosition()).getJSONArray("cities"));
        fillDistricts();
    }

    private void fillDistricts() {
        JSONArray cities = provinces.getJSONObject(provinceLv.getCheckedItemPosition()).getJSONArray("cities");
        // Walks the same path again: the checked province, its cities, the checked city, then its
        // districts.
        fill(districtLv, cities.getJSONObject(cityLv.getCheckedItemPosition()).getJSONArray("districts"));
    }

    private String selected(ListView lv) {
        // Returns the name shown in the checked row.
        return (String) lv.getItemAtPosition(lv.getCheckedItemPosition());
    }
}
