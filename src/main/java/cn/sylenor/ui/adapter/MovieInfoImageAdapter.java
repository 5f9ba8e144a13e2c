/*
 * Shows a film's pictures in an adapter-backed list, one image per PicList entry. getView inflates
 * movie_info_gallery_item, works out the picture URL and passes it with the cell's ImageView to
 * ImageLoaderInputSize, whose displayImage call shows it.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import base.cn.sylenor.bean.viewFilmInfo.PicList;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片图片适配器
 */
public class MovieInfoImageAdapter extends BaseAdapter {

    private static final String TAG = MovieInfoImageAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageView imageView = null;
    private int size;
    private List<PicList> picList = new ArrayList<PicList>();
    private final int imageView_wh = 120;//ImageView的宽高


    public MovieInfoImageAdapter(Context context, List<PicList> picList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        this.picList = picList;

    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of failing.
        return picList != null ? picList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PicList at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.movie_info_gallery_item, null);
            imageView = (ImageView) view.findViewById(R.id.iv_img);
        }
        String url = picList.get(position).getPicture();
        if (url == null || !url.startsWith("http://")) {
            url = Contant.URL.getImageBaseUrl() + url;
        }
        // The default film background goes on first, so the cell has it underneath the image that
        // the loader sets.
        imageView.setBackgroundResource(R.drawable.icon_default_cinema_film_img_bg);
        ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, imageView, false, 500);
        imageLoaderInputSize.displayImage();
        return view;
    }
}
