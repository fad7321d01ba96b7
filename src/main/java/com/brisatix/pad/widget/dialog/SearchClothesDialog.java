/*
 * Shows a full-screen, bottom-anchored dialog that loads a merchant's service list over the
 * network and lets the user pick one from a six-column grid, narrowing the grid as they type. The
 * constructor builds the views, starts the request and shows the dialog at once. A network or
 * cached response goes through filledData into SortModel entries, which become SourceDateList and
 * a fresh adapter. Every text change runs filterData over SourceDateList and swaps the adapter's
 * data. Tapping a grid item dismisses the dialog and hands its SortModel to
 * OnBackKeyClickListener, while the cancel text or a tap outside the content area only dismisses.
 */
package com.brisatix.pad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;
import com.brisatix.pad.R;
import com.brisatix.pad.bean.LzyResponse;
import com.brisatix.pad.bean.ServiceBean;
import com.brisatix.pad.bean.ServiceTypes;
import com.brisatix.pad.callback.DialogCallback;
import com.brisatix.pad.callback.MyTextWatcher;
import com.brisatix.pad.constant.Urls;
import com.brisatix.pad.utils.pinyin.CharacterParser;
import com.brisatix.pad.utils.pinyin.PinyinComparator;
import com.brisatix.pad.utils.pinyin.SortModel;
import com.brisatix.pad.widget.listadapter.CommonAdapter;
import com.brisatix.pad.widget.listadapter.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchClothesDialog extends Dialog {
    private OnBackKeyClickListener onBackKeyClickListener;
    private Context mContext;
    private Activity mActivity;
    private CommonAdapter commonAdapter;
    /**
     * Built by filledData from the latest response and replaced on each one. When the query is
     * empty, filterData passes this same list to the adapter, so the sort then reorders it in
     * place.
     */
    private List<SortModel> SourceDateList;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private GridView search_clothes_gv;
    private LinearLayout ll_contain;

    public SearchClothesDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The context must be an Activity, because the cast throws otherwise; the Activity is
        // handed to DialogCallback for the request.
        mActivity = (Activity) context;
        OkLogger.i("==onCreateDialog==");
        this.characterParser = CharacterParser.getInstance();
        // 根据a-z进行排序源数据
        this.pinyinComparator = new PinyinComparator();
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_clothes_dialog, null);
        ll_contain = view.findViewById(R.id.ll_contain);
        LinearLayout all_contain = view.findViewById(R.id.all_contain);
        EditText search_clothes_et_search = view.findViewById(R.id.search_clothes_et_search);
        TextView search_clothes_tv_cancle = view.findViewById(R.id.search_clothes_tv_cancle);
        search_clothes_gv = view.findViewById(R.id.search_clothes_gv);
        search_clothes_gv.setNumColumns(6);

        //设置键盘搜索事件
        search_clothes_et_search.addTextChangedListener(new MyTextWatcher(new MyTextWatcher.SearchData() {
            @Override
            public void load(String filterStr) {
                filterData(filterStr);
            }
        }));
        search_clothes_tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only ACTION_UP is acted on, using raw screen coordinates, so a release outside
        // ll_contain closes the dialog. Returning true consumes every event on the background.
        all_contain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!isTouchPointInView(ll_contain, x, y)) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The request starts before the content view is set, but the grid is only touched once a
        // response arrives. Until then filterData returns early because commonAdapter is still
        // null.
        getMerchantServiceById();
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // The dialog shows itself here, so callers only construct it and then set the listener.
        show();
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    /**
     * Hit test in screen coordinates with inclusive edges, using the measured size. For a view at
     * left 100 with measured width 200, any x from 100 to 300 counts as inside. A null view is
     * never inside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Before the service list arrives there is nothing to filter.
        if (commonAdapter == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String initials = sortModel.getInitials();
                String zimu = sortModel.getZimu();
                // A model matches if its name contains the query anywhere, if its zimu starts with
                // the lower-cased query, or if its initials start with the query as typed. For the
                // query "Ab", zimu is tested against "ab" but initials against "Ab".
                if (name.indexOf(filterStr) != -1 || zimu.startsWith(filterStr.toLowerCase())
                        || initials.startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        commonAdapter.setmDatas(filterDateList);
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 为ListView填充数据
     *
     * @param services
     * @return
     */
    private List<SortModel> filledData(List<ServiceBean> services) {
        List<SortModel> mSortList = new ArrayList<>();

        // Each ServiceBean needs non-null parentId, subId and _id, since get$oid is called on
        // each. The result keeps the order of services.
        for (int i = 0; i < services.size(); i++) {
            ServiceBean serviceBean = services.get(i);
            String name = serviceBean.getName();
            SortModel sortModel = new SortModel();
            sortModel.setParentId(serviceBean.getParentId().get$oid());
            sortModel.setSubId(serviceBean.getSubId().get$oid());
            sortModel.setId(serviceBean.get_id().get$oid());
            sortModel.setName(name);
            sortModel.setDryCleanPrices(serviceBean.getDryCleanPrice());
            // 汉字转换成拼音
            String[] pinyins = characterParser.getSelling(name);
            String zimu = pinyins[0];
            String initials = pinyins[1];
            sortModel.setZimu(zimu);
            sortModel.setInitials(initials);

            // 正则表达式，判断首字母是否是英文字母
            String sortString = zimu.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void getMerchantServiceById() {
        OkGo.<LzyResponse<ServiceTypes>>post(Urls.URL_getMerchantServiceById)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<ServiceTypes>>(mActivity) {


                    @Override
                    public void onSuccess(Response<LzyResponse<ServiceTypes>> response) {
                        OkLogger.i("网络请求-------");
                        // The network and cache paths both rebuild the list. If both arrive,
                        // upDateUi runs twice and the later result replaces the earlier adapter.
                        List<ServiceBean> services = response.body().getData().getService();
                        upDateUi(services);
                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse<ServiceTypes>> response) {
                        OkLogger.i("使用缓存-------");
                        List<ServiceBean> services = response.body().getData().getService();
                        upDateUi(services);
                    }
                });
    }

    private void upDateUi(List<ServiceBean> services) {
        SourceDateList = filledData(services);
        // A new adapter is made for each response, and filterData works on it through
        // commonAdapter.
        commonAdapter = new CommonAdapter<SortModel>(mContext, SourceDateList, R.layout.item_service_select) {
            @Override
            public void convertPosition(ViewHolder helper, final SortModel item, int position) {
                helper.setText(R.id.tv_type, item.getName());
            }
        };
        search_clothes_gv.setAdapter(commonAdapter);
        search_clothes_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model is read from the adapter's current data, which may be filtered, so
                // position matches what the user saw. The listener must be set by now, since it is
                // called without a check.
                dismiss();
                SortModel model = (SortModel) commonAdapter.getItem(position);
                onBackKeyClickListener.onSubmit(model);
                OkLogger.i("--->点击search");
            }
        });
    }

    /**
     * Receives the chosen SortModel with its ids, name, dry-clean prices and sort fields filled in
     * by filledData.
     */
    public interface OnBackKeyClickListener {
        void onSubmit(SortModel sortModel);
    }
}
