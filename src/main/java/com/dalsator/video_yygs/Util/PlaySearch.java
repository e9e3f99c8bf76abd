/*
 * Sends one search term to every search source in the app's startup data and asks the presenter to
 * fetch matching details from each source. loadSearchResults reads the source list from the
 * InitModel singleton, keeps it in searchDataList and makes one presenter request per source.
 * Replies come back through the PublicView callbacks, where onSuccess parses them into a
 * DetailBean.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;

import java.util.List;

public class PlaySearch implements PublicView {
    public PublicPersenter presenter;
    public PlaySearch(Context context){
        presenter = new PublicPersenter(this,context);
    }

    /**
     * Each source gets a request with its url, its id, the term passed through
     * StringUtil.truncateNumeric with 4, and a fixed 1 as the last argument. Nothing is sent when
     * the list is null or StringUtil.isEmpty reports it empty.
     */
    public void loadSearchResults(String searchVal) {
        searchDataList = InitModel.getInstance().getInfoBean().getData().getSearchDataList();
        if (searchDataList != null && !StringUtil.isEmpty(searchDataList)) {
            searchDataList
                    .forEach(item -> {
                        String url = item.getUrl();
                        int classId = item.getId();

                        presenter.loadDetailByName(
                                url,
                                classId,
                                StringUtil.truncateNumeric(searchVal, 4),
                                1
                        );
                    });
        }
    }

    public List<InfoBean.DataBean.SearchDataListBean> searchDataList;

    public interface OnListItemListener {
        void onItemClick(int position, DetailBean.ListBean item);
    }


    public OnListItemListener listItemListener;

    public void setOnListItemListener(OnListItemListener listener) {
        this.listItemListener = listener;
    }

    @Override
    public void onSuccess(String data, int type) {
        DetailBean detailBean=JSON.parseObject(data,DetailBean.class);
        List<DetailBean.ListBean> list=detailBean.getList();
        StringUtil.isEmpty(list);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }
}
