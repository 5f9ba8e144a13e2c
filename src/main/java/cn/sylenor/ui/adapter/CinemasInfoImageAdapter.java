/*
 * Supplies the image cells of a cinema's hot-film gallery. Each cell loads the film poster through
 * ImageLoaderInputSize2, gets a black overlay unless it is the selected cell, and shows a
 * price-cut label when the film has a promotion. The selected position comes from the constructor
 * or from updateAdapter. Child views are held in adapter fields rather than in a holder, and they
 * are reassigned on every getView call.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.cn.sylenor.bean.hotFilmByCinemaId.Data;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.imageview.ImageLoaderInputSize2;

import java.util.ArrayList;
import java.util.List;

public class CinemasInfoImageAdapter extends BaseAdapter {

	private static final String TAG = CinemasInfoImageAdapter.class.getSimpleName();
	private Context mContext;
	private LayoutInflater mInflater;
	private Handler handler;

	private ImageView imageView = null;
	private ImageView iv_img_black;
	private List<Data> hotFilmsList = new ArrayList<Data>();
	private int size;
	/**
	 * A value that matches no position, such as -1, puts the black overlay on every cell.
	 */
	private int selectedPosition = -1;	//当前处于正常状态的条目
	private RelativeLayout rl_reduce;
	private TextView tv_reduce;

	// 构造
	public CinemasInfoImageAdapter(Context context, List<Data> hotFilmsList, int selectedPosition, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.hotFilmsList = hotFilmsList;
		this.selectedPosition = selectedPosition;
		this.handler = handler;
	}
	
	/**
	 * Only stores the new position; the overlays change when the gallery next calls getView.
	 */
	public void updateAdapter(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return hotFilmsList != null ? hotFilmsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and its id are the position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		// viewGroup starts as null and the incoming view is not used, so every call inflates a new
		// cell. The fields then refer to the views of the latest cell and are read within this
		// same call.
		View viewGroup  = null;

		if (viewGroup == null) {
			viewGroup = mInflater.inflate(R.layout.cinemasinfo_gallery_item, null);

			imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
			iv_img_black = (ImageView) viewGroup.findViewById(R.id.iv_img_black);

			// 降价标签父类布局
			rl_reduce = (RelativeLayout) viewGroup.findViewById(R.id.rl_reduce);
			// 降价标签
			tv_reduce = (TextView) viewGroup.findViewById(R.id.tv_reduce);
		}

		String url = Contant.URL.IMG_BASE
				+ hotFilmsList.get(position).getPicture();
		if(!url.startsWith("http://"))
		{
			url = Contant.URL.getImageBaseUrl() + url;
		}
		// The selected cell gets a transparent overlay and every other cell the black one, so only
		// the chosen film appears undimmed.
		if(selectedPosition == position)
		{
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_full_transparent);
		}
		else
		{
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
		}
		// The loader gets the URL, the target ImageView and the handler from the constructor, and
		// displayImage starts the load.
		ImageLoaderInputSize2 imageLoaderInputSize2 = new ImageLoaderInputSize2(
				url, imageView, true,
				500, handler, 10005,
				10006, mContext);
		imageLoaderInputSize2.displayImage();
		

		// 获取降价 取值取决于有值与没有值
		String promotion = hotFilmsList.get(position).getPromotion();
		// A null or empty promotion hides the label; otherwise the text is passed through
		// StringUtil.checkNull before it is shown.
		if (promotion == null || promotion.equals(""))
			rl_reduce.setVisibility(View.GONE);
		else {
			rl_reduce.setVisibility(View.VISIBLE);
			tv_reduce.setText(StringUtil.checkNull(promotion));
		}
		
		return viewGroup;
	}
}
