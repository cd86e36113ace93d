/*
 * Loads keyboard content entries from the bundled fonts_android.plist asset, sorts them by
 * category into font, symbol, facemoji, emoji-art and quote lists, and stores each list and its
 * titles as JSON strings through PreferenceManager. saveFontsMsg does this work on an RxJava io
 * thread. It calls getFilterData to flatten the plist's three levels of nesting into FontsModle
 * records, copies each record into a SelectFontsInfo or SymbolInfos with selection cleared, and
 * collects type names per category. The preferences are written only while no fonts JSON is stored
 * yet, so the first successful run fills them and later runs leave them as they are. The
 * per-category lists are instance fields that each call appends to.
 */
package com.telmetia.boomoji.boomojikeyboard.utils;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.activity.util.PreferenceManager;
import com.telmetia.boomoji.boomojikeyboard.info.FontsModle;
import com.telmetia.boomoji.boomojikeyboard.info.SelectFontsInfo;
import com.telmetia.boomoji.boomojikeyboard.info.SymbolInfos;
import com.telmetia.boomoji.controllers.BooMojiApplication;
import com.telmetia.boomoji.util.generalutils.DevUtil;
import com.telmetia.boomoji.util.generalutils.LogUtil;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * @Desc KeyBoard 表情数据处理
 */
public class FontsPlistData {

    /**
     * Output list of getFilterData: each call appends the flattened plist entries here and returns
     * this same list object.
     */
    private ArrayList<FontsModle> filterdata = new ArrayList<>();
    /**
     * Font entries copied from records whose category is exactly "Fonts"; saveFontsMsg serializes
     * this list to preferences.
     */
    private ArrayList<SelectFontsInfo> fontList = new ArrayList<>();
    private ArrayList<SymbolInfos> symbolList = new ArrayList<>();
    private ArrayList<SymbolInfos> facemojiList = new ArrayList<>();
    private ArrayList<SymbolInfos> emojiArtList = new ArrayList<>();
    private ArrayList<SymbolInfos> quotesList = new ArrayList<>();

    /**
     * The title lists run parallel to the content lists, with one type_name added per entry. A
     * type holding three entries therefore contributes its name three times before
     * DevUtil.removeList is applied at save time.
     */
    private ArrayList<String> fontTitleList = new ArrayList<>();
    private ArrayList<String> symbolTitleList = new ArrayList<>();
    private ArrayList<String> facemojiTitleList = new ArrayList<>();
    private ArrayList<String> emojiArtTitleList = new ArrayList<>();
    private ArrayList<String> quotesTitleList = new ArrayList<>();

    /**
     * Holds the result of the getFilterData call made by saveFontsMsg; it is assigned on the io
     * thread.
     */
    private ArrayList<FontsModle> mFilterlist = new ArrayList<>();
    /**
     * Returns at once after subscribing. Parsing, splitting and preference writes run on an io
     * scheduler thread, and the observer callbacks are delivered on the Android main thread.
     */
    public void saveFontsMsg(){
        Observable.create(new ObservableOnSubscribe<ArrayList<FontsModle>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<FontsModle>> e) throws Exception {
                // Reads and parses the asset synchronously on this background thread. A parse
                // failure gives back the entries collected before it rather than an exception.
                mFilterlist = getFilterData();
                for (int i = 0; i < mFilterlist.size(); i++) {
                    // The category decides the target list. "Fonts", "Symbols", "Facemoji" and
                    // "Quotes" must match exactly, "Emoji Arts" ignores case, and any other
                    // category is dropped. For example, "emoji arts" lands in emojiArtList, while
                    // "fonts" lands in none.
                    if (mFilterlist.get(i).getCategory_name().equals("Fonts")) {
                        SelectFontsInfo selectFontsInfo = new SelectFontsInfo();
                        selectFontsInfo.setCategory_name(mFilterlist.get(i).getCategory_name());
                        selectFontsInfo.setContent(mFilterlist.get(i).getContent());
                        selectFontsInfo.setLock_type(mFilterlist.get(i).getLock_type());
                        selectFontsInfo.setTitle(mFilterlist.get(i).getTitle());
                        selectFontsInfo.setType_name(mFilterlist.get(i).getType_name());
                        // Every copy starts unselected; only the font list later gets one entry
                        // marked as selected.
                        selectFontsInfo.setIsselected(false);

                        fontTitleList.add(selectFontsInfo.getType_name());
                        fontList.add(selectFontsInfo);
                    } else if (mFilterlist.get(i).getCategory_name().equals("Symbols")) {
                        SymbolInfos symbolInfos = new SymbolInfos();
                        symbolInfos.setType_name(mFilterlist.get(i).getType_name());
                        symbolInfos.setCategory_name(mFilterlist.get(i).getCategory_name());
                        symbolInfos.setContent(mFilterlist.get(i).getContent());
                        symbolInfos.setLock_type(mFilterlist.get(i).getLock_type());
                        symbolInfos.setTitle(mFilterlist.get(i).getTitle());
                        symbolInfos.setIsselected(false);

                        symbolTitleList.add(symbolInfos.getType_name());
                        symbolList.add(symbolInfos);
                    } else if (mFilterlist.get(i).getCategory_name().equals("Facemoji")) {
                        SymbolInfos symbolInfos = new SymbolInfos();
                        symbolInfos.setType_name(mFilterlist.get(i).getType_name());
                        symbolInfos.setCategory_name(mFilterlist.get(i).getCategory_name());
                        symbolInfos.setContent(mFilterlist.get(i).getContent());
                        symbolInfos.setLock_type(mFilterlist.get(i).getLock_type());
                        symbolInfos.setTitle(mFilterlist.get(i).getTitle());
                        symbolInfos.setIsselected(false);

                        facemojiTitleList.add(symbolInfos.getType_name());
                        facemojiList.add(symbolInfos);
                    } else if (mFilterlist.get(i).getCategory_name().equalsIgnoreCase("Emoji Arts")) {
                        SymbolInfos symbolInfos = new SymbolInfos();
                        symbolInfos.setType_name(mFilterlist.get(i).getType_name());
                        symbolInfos.setCategory_name(mFilterlist.get(i).getCategory_name());
                        symbolInfos.setContent(mFilterlist.get(i).getContent());
                        symbolInfos.setLock_type(mFilterlist.get(i).getLock_type());
                        symbolInfos.setTitle(mFilterlist.get(i).getTitle());
                        symbolInfos.setIsselected(false);

                        emojiArtTitleList.add(symbolInfos.getType_name());
                        emojiArtList.add(symbolInfos);
                    } else if (mFilterlist.get(i).getCategory_name().equals("Quotes")) {
                        SymbolInfos symbolInfos = new SymbolInfos();
                        symbolInfos.setType_name(mFilterlist.get(i).getType_name());
                        symbolInfos.setCategory_name(mFilterlist.get(i).getCategory_name());
                        symbolInfos.setContent(mFilterlist.get(i).getContent());
                        symbolInfos.setLock_type(mFilterlist.get(i).getLock_type());
                        symbolInfos.setTitle(mFilterlist.get(i).getTitle());
                        symbolInfos.setIsselected(false);

                        quotesTitleList.add(symbolInfos.getType_name());
                        quotesList.add(symbolInfos);
                    }
                }
                // Persists only once. If a fonts JSON string is already stored, this returns
                // before onNext and onComplete, so earlier preferences stay untouched and the
                // observer gets no callback.
                if(!PreferenceManager.getInstance().getFontsFonts().equals("")){
                    return;
                }
                // The title lists go through DevUtil.removeList before serialization. The item
                // lists are stored without it, one object per plist entry.
                String jsonftTitle = JSON.toJSONString(DevUtil.removeList(fontTitleList));
                PreferenceManager.getInstance().setFontsTitleFonts(jsonftTitle);
                // Marks the font at the stored index as selected, and both branches pick the same
                // position: an index of 0 selects fontList.get(0), and an index of 3 selects
                // fontList.get(3). The stored index must be below fontList.size().
                if(PreferenceManager.getInstance().getFontsIndex()==0){
                    fontList.get(0).setIsselected(true);
                }else{
                    fontList.get(PreferenceManager.getInstance().getFontsIndex()).setIsselected(true);
                }
                // Serialized after the selection flag is set, so the stored JSON carries the
                // selected font.
                String jsonft = JSON.toJSONString(fontList);
                PreferenceManager.getInstance().setFontsFonts(jsonft);
                String jsonsybTitle = JSON.toJSONString(DevUtil.removeList(symbolTitleList));
                PreferenceManager.getInstance().setFontsTitleSymbol(jsonsybTitle);
                String jsonsyb = JSON.toJSONString(symbolList);
                PreferenceManager.getInstance().setFontsSymbol(jsonsyb);

                String jsonfaceTitle = JSON.toJSONString(DevUtil.removeList(facemojiTitleList));
                PreferenceManager.getInstance().setFontsTitleFacemoji(jsonfaceTitle);
                String jsonface = JSON.toJSONString(facemojiList);
                PreferenceManager.getInstance().setFontsFacemoji(jsonface);

                String jsonemojTitle = JSON.toJSONString(DevUtil.removeList(emojiArtTitleList));
                PreferenceManager.getInstance().setFontsTitleMojiArts(jsonemojTitle);
                String jsonemoj = JSON.toJSONString(emojiArtList);
                PreferenceManager.getInstance().setFontsMojiArts(jsonemoj);

                String jsonqtTitle = JSON.toJSONString(DevUtil.removeList(quotesTitleList));
                PreferenceManager.getInstance().setFontsTitleQuote(jsonqtTitle);
                String jsonqt = JSON.toJSONString(quotesList);
                PreferenceManager.getInstance().setFontsQuote(jsonqt);
                // Emits the whole flattened list. The observer's onNext ignores it, so in practice
                // only onComplete's logging follows.
                e.onNext(mFilterlist);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<FontsModle>>() {
                    // Exceptions thrown inside subscribe arrive here on the main thread; only a
                    // fixed tag and message are logged, not the throwable.
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError","onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("onComplete","onComplete");
                    }

                    @Override
                    public void onNext(ArrayList<FontsModle>  filterdata) {

                    }
                });

    }
    /**
     * Flattens a three-level plist. The root array holds category dictionaries, each with
     * category_name and an info array of type dictionaries. Each type dictionary has a type_name
     * and its own info array of item dictionaries holding lock_type, title and content. One
     * FontsModle is built per item and stamped with its category and type names, so a category
     * with two types of three items each adds six records.
     */
    public ArrayList<FontsModle> getFilterData() {
        try {
            // The asset is opened through the context that BooMojiApplication.onCreate stores, so
            // this must run after that. The root must parse to an NSArray or the cast throws
            // ClassCastException.
            NSArray nsArray = (NSArray) PropertyListParser.parse(BooMojiApplication.getAppContext().getAssets().open("fonts_android.plist"));
            for (int i = 0; i < nsArray.count(); i++) {
                NSDictionary d = ((NSDictionary)nsArray.objectAtIndex(i));
                // toJavaObject converts the plist value, and its toString text is copied onto
                // every record of this category.
                Object category_name = d.objectForKey("category_name").toJavaObject();
                LogUtil.d("mFilterlist==category_name "+category_name.toString());
                NSArray info = (NSArray) d.objectForKey("info");
                for (int j = 0; j < info.count(); j++) {
                    NSDictionary d2 =((NSDictionary)info.objectAtIndex(j));
                    Object type_name=d2.objectForKey("type_name").toJavaObject();
                    LogUtil.d("mFilterlist==typeName "+type_name.toString());
                    NSArray info1 = (NSArray) d2.objectForKey("info");
                    for (int k = 0; k <info1.count(); k++) {
                        FontsModle font=new FontsModle();
                        NSDictionary d3 =((NSDictionary)info1.objectAtIndex(k));
                        font.setCategory_name(category_name.toString());
                        font.setType_name(type_name.toString());
                        font.setLock_type(d3.objectForKey("lock_type").toJavaObject().toString());
                        font.setTitle(d3.objectForKey("title").toJavaObject().toString());
                        font.setContent(d3.objectForKey("content").toJavaObject().toString());
                        // Records are appended in plist order, so the output keeps category, type
                        // and item order.
                        filterdata.add(font);
                    }
                }
            }
        } catch (IOException e) {
            // Parse and I/O failures are only printed; the method still returns the list with any
            // records added before the failure.
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return filterdata;
    }

}
