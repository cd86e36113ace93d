/*
 * Backs a ViewPager of prebuilt page views, pairing each position with the SelectFontsInfo at the
 * same index in the type list. When a page is instantiated, its RecyclerView is registered under
 * the page title in a static map. A background task then parses the JSON list that
 * PreferenceManager holds for the adapter's fonts type (1 to 4), keeps the entries whose type_name
 * equals the title and converts them to FontsShowInfo. Back on the main thread the list is bound
 * through a MultiTypeAdapter and a type-specific layout manager. Item taps and the page's share
 * button are relayed to the onPagerItemListener, with a statistics event logged for each.
 */
package com.telmetia.boomoji.boomojikeyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.FontsShowInfo;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.info.SymbolInfos;
import com.telmetia.boomoji.management.dipperHelp.DipperStatisticsHelper;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.multitype.MultiTypeAdapter;

public class KeyboardViewPagerAdapter extends PagerAdapter implements StickeModelViewBinder.onItemClickListener {
    private String TAG = KeyboardViewPagerAdapter.class.getSimpleName();
    private final List<View> mViews;
    private final View.OnClickListener onClickListener;
    private final List<SelectFontsInfo> mTypeModelList;
    /**
     * Static, so it is shared by every adapter instance; the constructor clears it and destroyItem
     * drops a page's entry, keyed by page title.
     */
    private static HashMap<String, RecyclerView> recyclerViewHashMap = new LinkedHashMap<>();
    /**
     * Replaced on each page load, so these hold only the most recently loaded page's binder and
     * adapter.
     */
    private StickeModelViewBinder mStickerItemViewBinder;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Chooses the preferences source, the layout and the statistics labels: 1 Symbols, 2 Facemoji,
     * 3 Emoji Arts, 4 Quotes; any other value loads an empty list and sets no layout manager.
     */
    private int mFontsType;

    /**
     * Static so FontsSnapSoftKeyboard.shareMsgItem can read the last value set through
     * setPackageName without holding an adapter.
     */
    public static String packageName;

    /**
     * Reassigned by every instantiateItem, so initView wires the share button of the page just
     * instantiated.
     */
    private TextView text_symbol_continue;

    /**
     * FontsSnapSoftKeyboard overrides both methods: onClick receives the picked text and its type,
     * onShareClick the share request.
     */
    public interface onPagerItemListener {
        void onClick(String msg, int type);

        void onShareClick(String msg, int type);
    }

    public void setOnPagerItemListener(onPagerItemListener onPagerItemListener) {
        this.onPagerItemListener = onPagerItemListener;
    }

    private onPagerItemListener onPagerItemListener;

    public KeyboardViewPagerAdapter(Context context, List<View> views, List<SelectFontsInfo> typeModels, View.OnClickListener onClickListener, onPagerItemListener onPagerItemListener, int type) {
        LogUtil.d("KeyboardViewPagerAdapter  new KeyboardViewPagerAdapter");
        this.mFontsType = type;
        this.mViews = views;
        this.onClickListener = onClickListener;
        this.mTypeModelList = typeModels;
        this.onPagerItemListener = onPagerItemListener;
        // Clearing the static map here discards RecyclerViews registered by an earlier adapter, so
        // lookups by title only find pages of this one.
        recyclerViewHashMap.clear();
    }

    @Override
    public int getCount() {
        // instantiateItem indexes mTypeModelList with the same position, so that list must hold at
        // least as many entries as mViews.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity is the matching
        // test.
        return view == o;
    }

    public void setPackageName(String name) {
        KeyboardViewPagerAdapter.packageName = name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LogUtil.d("KeyboardViewPagerAdapter  instantiateItem position= " + position + " count= " + container.getChildCount());
        // Views are created up front and only attached and detached here; the adapter inflates no
        // pages itself.
        View view = mViews.get(position);

        container.addView(view);

        LogUtil.d("KeyboardViewPagerAdapter  loading count= " + container.getChildCount());

        // The share button must be looked up before initView, which sets its listener on whatever
        // this field holds.
        text_symbol_continue = view.findViewById(R.id.text_symbol_continue);
        initData(view.findViewById(R.id.m_recycler_view), mTypeModelList.get(position));
        initView();
        return view;
    }

    private void initView() {
        text_symbol_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFontsType == 1) {
                    DipperStatisticsHelper.eventFontsShare("Symbols");
                } else if (mFontsType == 2) {
                    DipperStatisticsHelper.eventFontsShare("Facemoji");

                } else if (mFontsType == 3) {
                    DipperStatisticsHelper.eventFontsShare("Emoji Arts");


                } else if (mFontsType == 4) {
                    DipperStatisticsHelper.eventFontsShare("Quotes");

                }
                // The page share button always reports "@fonts" with the adapter's type;
                // FontsSnapSoftKeyboard ignores that text and commits its own share text.
                onPagerItemListener.onShareClick("@fonts", mFontsType);

            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.d("KeyboardViewPagerAdapter  destroyItem");
        // Removes the view and the map entry for the same position, which relies on mViews and
        // mTypeModelList staying aligned by index.
        container.removeView(mViews.get(position));
        recyclerViewHashMap.remove(mTypeModelList.get(position).getTitle());
    }

    private void initData(RecyclerView recyclerView, SelectFontsInfo typeModel) {

        // The first RecyclerView stored for a title is kept; a later page with the same title
        // reuses it in the subscriber below.
        if (!recyclerViewHashMap.containsKey(typeModel.getTitle())) {
            recyclerViewHashMap.put(typeModel.getTitle(), recyclerView);
        }

        // Set only once the list has been built without an exception; the subscriber only logs it.
        AtomicBoolean isNeedShowBanner = new AtomicBoolean(false);
        KeyboardObserableManager.newInstance().clear();
        LogUtil.d("typeModeltypeModel=====-11111111  " + typeModel.getTitle());
        // The callable runs on an IO thread and the subscriber on the main thread, so JSON parsing
        // stays off the UI thread while view setup happens on it.
        KeyboardObserableManager.newInstance().addKeyboardObserable(Observable.fromCallable(() -> {

            LogUtil.d(TAG + " addKeyboardObserable");

            List<FontsShowInfo> list = new ArrayList<>();
            if (mFontsType == 1) {
                List<SelectFontsInfo> selectFontsInfoList = JSONUtils.fromJson(PreferenceManager.getInstance().getFontsSymbol(), new TypeReference<List<SelectFontsInfo>>() {
                });
                LogUtil.d("mFontsType==" + mFontsType + "mFontsType=selectFontsInfoList " + selectFontsInfoList.size() + "typeModeltypeModel==" + typeModel.getTitle());

                for (SelectFontsInfo info : selectFontsInfoList) {

                    // Only entries whose type_name equals the page title go to this page; for
                    // example, on a page titled X, entries of types X and Y yield just the X ones.
                    if (info.getType_name().equals(typeModel.getTitle())) {
                        LogUtil.d("KeyboardViewPagerAdapter  title= " + typeModel.getTitle() + "  content= " + info.getContent());
                        FontsShowInfo showInfo = new FontsShowInfo();
                        // A lock_type that is not a decimal integer throws NumberFormatException
                        // here and in the branches below, which ends the load in the error handler
                        // and leaves the page without an adapter.
                        showInfo.setLock_type(Integer.parseInt(info.getLock_type()));
                        showInfo.setCategory_name(info.getCategory_name());
                        showInfo.setContent(info.getContent());
                        showInfo.setTitle(info.getTitle());
                        showInfo.setType_name(info.getType_name());
                        showInfo.setIsselected(info.isIsselected());

                        list.add(showInfo);
                    }
                }
            } else if (mFontsType == 2) {
                // Facemoji, Emoji Arts and Quotes are stored as SymbolInfos lists and copied field
                // by field the same way as symbols.
                List<SymbolInfos> selectFontsInfoList = JSONUtils.fromJson(PreferenceManager.getInstance().getFontsFacemoji(), new TypeReference<List<SymbolInfos>>() {
                });
                LogUtil.d("mFontsType==" + mFontsType + "mFontsType=selectFontsInfoList " + selectFontsInfoList.size());

                for (SymbolInfos info : selectFontsInfoList) {
                    if (info.getType_name().equals(typeModel.getTitle())) {
                        FontsShowInfo showInfo = new FontsShowInfo();

                        showInfo.setLock_type(Integer.parseInt(info.getLock_type()));
                        showInfo.setCategory_name(info.getCategory_name());
                        showInfo.setContent(info.getContent());
                        showInfo.setTitle(info.getTitle());
                        showInfo.setType_name(info.getType_name());
                        showInfo.setIsselected(info.isIsselected());
                        list.add(showInfo);
                    }
                }
            } else if (mFontsType == 3) {
                List<SymbolInfos> selectFontsInfoList = JSONUtils.fromJson(PreferenceManager.getInstance().getFontsMojiArts(), new TypeReference<List<SymbolInfos>>() {
                });
                LogUtil.d("mFontsType==" + mFontsType + "mFontsType=selectFontsInfoList " + selectFontsInfoList.size());

                for (SymbolInfos info : selectFontsInfoList) {
                    if (info.getType_name().equals(typeModel.getTitle())) {
                        FontsShowInfo showInfo = new FontsShowInfo();

                        showInfo.setLock_type(Integer.parseInt(info.getLock_type()));
                        showInfo.setCategory_name(info.getCategory_name());
                        showInfo.setContent(info.getContent());
                        showInfo.setTitle(info.getTitle());
                        showInfo.setType_name(info.getType_name());
                        showInfo.setIsselected(info.isIsselected());
                        list.add(showInfo);
                    }
                }

            } else if (mFontsType == 4) {
                List<SymbolInfos> selectFontsInfoList = JSONUtils.fromJson(PreferenceManager.getInstance().getFontsQuote(), new TypeReference<List<SymbolInfos>>() {
                });
                LogUtil.d("mFontsType==" + mFontsType + "mFontsType=selectFontsInfoList " + selectFontsInfoList.size());

                for (SymbolInfos info : selectFontsInfoList) {
                    if (info.getType_name().equals(typeModel.getTitle())) {

                        FontsShowInfo showInfo = new FontsShowInfo();

                        showInfo.setLock_type(Integer.parseInt(info.getLock_type()));
                        showInfo.setCategory_name(info.getCategory_name());
                        showInfo.setContent(info.getContent());
                        showInfo.setTitle(info.getTitle());
                        showInfo.setType_name(info.getType_name());
                        showInfo.setIsselected(info.isIsselected());
                        list.add(showInfo);
                    }
                }
            }
            isNeedShowBanner.set(true);
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {

            // The view is found again by the page title, not captured from the outer call.
            RecyclerView pageRecyclerView = recyclerViewHashMap.get(typeModel.getTitle());

            // The binder gets this adapter as its item click listener, so taps on items reach
            // onClick at the end of this class.
            mStickerItemViewBinder = new StickeModelViewBinder(this);
            pageRecyclerView.setNestedScrollingEnabled(false);
            pageRecyclerView.setHasFixedSize(true);
            pageRecyclerView.setFocusable(false);
            mStickerItemViewBinder.setFontType(mFontsType);
            multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.register(FontsShowInfo.class, mStickerItemViewBinder);

            LogUtil.e("isNeedShowBanner =" + isNeedShowBanner.get());
            LogUtil.d("mFontsType==" + mFontsType + " mFontsType=list " + list.size());

            multiTypeAdapter.setItems(list);

            pageRecyclerView.setAdapter(multiTypeAdapter);
            LogUtil.d("KeyboardViewPagerAdapter  hashcode= " + pageRecyclerView.hashCode() + "  title= " + typeModel.getTitle());

            multiTypeAdapter.notifyDataSetChanged();
            if (mFontsType == 1) {
                // Five columns of one span each, so 12 symbols lay out as rows of 5, 5 and 2.
                final GridLayoutManager manager = new GridLayoutManager(pageRecyclerView.getContext(), 5);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                pageRecyclerView.setLayoutManager(manager);
            } else if (mFontsType == 2) {

                // Three items per row.
                pageRecyclerView.setLayoutManager(new GridLayoutManager(pageRecyclerView.getContext(), 3));


            } else if (mFontsType == 3) {

                // Two vertical staggered columns, letting items of different heights pack
                // unevenly.
                pageRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));


            } else if (mFontsType == 4) {
                final GridLayoutManager manager = new GridLayoutManager(pageRecyclerView.getContext(), 5);
                // Each quote spans the whole row
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return manager.getSpanCount();
                    }
                });
                pageRecyclerView.setLayoutManager(manager);


            }

        }, e -> {
            // A failure while loading the list is only logged, and the page gets no adapter.
            LogUtil.e(TAG + " page " + typeModel.getTitle() + " not loaded: " + e);
        }));

    }

    @Override
    public void onClick(String msg, int type) {
        LogUtil.d("msg====" + msg
        );
        // The listener is called before the statistics event, so the text is committed even when
        // type matches none of the four labels.
        onPagerItemListener.onClick(msg, type);

        // Uses the same four labels as the share button.
        if (type == 1) {
            DipperStatisticsHelper.eventFunctionKeyboard("Symbols", msg);

        } else if (type == 2) {
            DipperStatisticsHelper.eventFunctionKeyboard("Facemoji", msg);

        } else if (type == 3) {
            DipperStatisticsHelper.eventFunctionKeyboard("Emoji Arts", msg);


        } else if (type == 4) {
            DipperStatisticsHelper.eventFunctionKeyboard("Quotes", msg);

        }


    }
}
