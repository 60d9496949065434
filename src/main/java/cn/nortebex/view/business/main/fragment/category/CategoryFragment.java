/*
 * Two-pane category screen: a left list of category names and a right list of the selected
 * category's subcategories. loadData fetches the category tree once when the view is built. It
 * fills the left adapter with every name and the right one with the first category's
 * subcategories. Tapping a left row marks it selected and swaps the right list to that category's
 * subcategories. The search bar opens SearchActivity.
 */
package cn.nortebex.view.business.main.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.nortebex.R;
import cn.nortebex.base.App;
import cn.nortebex.base.BaseFragment;
import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.category.CategoryEntity;
import cn.nortebex.entity.category.CategoryList;
import cn.nortebex.entity.category.CategorySub;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.utils.ToastUtil;
import cn.nortebex.view.business.search.SearchActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    private ListView lvMenu;

    private ListView lvHome;

    private CategoryLeftAdapter categoryLeftAdapter;

    private CategoryRightGroupAdapter categoryRightGroupAdapter;

    /**
     * Full server response. Rows in menuList share its indexes, which the click handler relies on.
     * It is null until the first successful load.
     */
    private List<CategoryList> list;

    private List<String> menuList = new ArrayList<String>();

    /**
     * Reassigned to the chosen category's sub list on each selection rather than filled in place.
     */
    private List<CategorySub> homeList = new ArrayList<CategorySub>();

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragement_category, null);
        Fresco.initialize(App.getContext());
        findViews(rootView);
        loadData();
        return rootView;
    }

    private void loadData(){
        NetClient netClient=ClientFactory.getInstance();
        // The TypeToken makes the callback parse the body as CategoryEntity, so onSuccess can cast
        // getObj().
        netClient.send(NetApi.URL.CATEGORY_LIST, new HttpRequestCallBack(getActivity(), TypeToken.get(CategoryEntity.class),true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                CategoryEntity categoryEntity= (CategoryEntity) entity.getObj();
                list=categoryEntity.getList();
                // A null or empty list leaves both adapters as they were. The list field is still
                // replaced first, so it then holds that null or empty value.
                if(list!=null && !list.isEmpty()){
                    // Cleared so that a repeated load does not append duplicate names.
                    menuList.clear();
                    Iterator<CategoryList> iterator= list.iterator();
                    while (iterator.hasNext()){
                        CategoryList cate=iterator.next();
                        menuList.add(cate.getName());
                    }
                    // The first category is shown by default. Example: categories A and B give a
                    // menu of [A, B] and A's subcategories on the right.
                    homeList=list.get(0).getSub();

                    categoryLeftAdapter.refreshData(menuList);
                    categoryRightGroupAdapter.refreshData(homeList);
                }

            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    private void findViews(View rootView) {
        lvMenu = (ListView) rootView.findViewById(R.id.lvMenu);
        lvHome = (ListView) rootView.findViewById(R.id.lvHome);

        // Both adapters start with no data and are filled by refreshData once the load returns.
        categoryLeftAdapter = new CategoryLeftAdapter(getActivity(), null);
        lvMenu.setAdapter(categoryLeftAdapter);

        categoryRightGroupAdapter = new CategoryRightGroupAdapter(getActivity(), null);
        lvHome.setAdapter(categoryRightGroupAdapter);

        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row and redraws the left list, then shows that row's subcategories; in
                // the example above, position 1 shows B's subcategories.
                categoryLeftAdapter.setSelectItem(position);
                categoryLeftAdapter.notifyDataSetChanged();
                homeList = list.get(position).getSub();
                categoryRightGroupAdapter.refreshData(homeList);
            }
        });

        rootView.findViewById(R.id.llSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startThisActivity(getActivity());
            }
        });
    }

}
