/*
 * Binds a list of member cards to list rows, where each row holds a collapsed title view and an
 * expanded view of the same card. openFlagList keeps one flag per card, with 0 for collapsed and 1
 * for expanded. Tapping a collapsed title resets every flag, opens only that card and rebinds the
 * visible rows. Tapping an expanded card opens the online-card screen through ToActivity, passing
 * the card's cinema and grade. The background and logo images are loaded into both views of the
 * row.
 */
package cn.sylenor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.cn.sylenor.bean.membercards.Card;

import cn.sylenor.R;
import cn.sylenor.base.Contant;
import cn.sylenor.base.ToActivity;
import cn.sylenor.model.MMyOnlineCard;
import cn.sylenor.utils.StringUtil;
import cn.sylenor.utils.imageview.ImageLoader;
import cn.sylenor.utils.imageview.ImageLoaderInputSize;

import java.util.ArrayList;
import java.util.List;

public class MyVIPCardsListViewAdapter extends BaseAdapter 
{
	private final String TAG = MyVIPCardsListViewAdapter.class.getSimpleName();
	private Context context;
	private List<Card> cardList;
	private View layout_my_card_open_temp,layout_my_card_title_temp;
	/**
	 * One entry per card at the same index, where 0 shows the title view and 1 shows the open
	 * view; it stays null when the constructor gets a null list.
	 */
	private List<Integer> openFlagList;
	
	public MyVIPCardsListViewAdapter(Context context,List<Card> cardList)
	{
		this.context = context;
		this.cardList = cardList;
		
		if (cardList != null)
		{
			initOpenFlagList(this.cardList.size());
		}

	}
	@Override
	public int getCount() 
	{
		// A null list counts as zero rows, so getView is never asked for a position.
		int count = 0;
		if (cardList != null)
		{
			count = this.cardList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) 
	{
		ViewHolder holder = null;
		// A new row is inflated once and its child views are cached in the tag; recycled rows
		// reuse the cached holder instead of calling findViewById again.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_vip_cards_item, null);
			holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			
			holder.tv_cinema_name_card = (TextView) convertView.findViewById(R.id.tv_cinema_name_card);
			holder.tv_card_num_card = (TextView) convertView.findViewById(R.id.tv_card_num_card);
			
			holder.layout_my_card_title = convertView.findViewById(R.id.layout_my_card_title);
			holder.layout_my_card_open = convertView.findViewById(R.id.layout_my_card_open);
			
			holder.iv_card_title = (ImageView) convertView.findViewById(R.id.iv_card_title);
			holder.iv_logo_title = (ImageView) convertView.findViewById(R.id.iv_logo_title);
			holder.tv_cinema_name_title = (TextView) convertView.findViewById(R.id.tv_cinema_name_title);
			holder.tv_card_num_title = (TextView) convertView.findViewById(R.id.tv_card_num_title);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null cinema name is shown as empty text in all three name views.
		String cinemaName = "";
		if (cardList.get(position).getCname() != null)
		{
			cinemaName = cardList.get(position).getCname();
		}
		
		holder.tv_cinema_name.setText(cinemaName);
		holder.tv_cinema_name_card.setText(cinemaName);
		holder.tv_cinema_name_title.setText(cinemaName);
		
		String cardNum = "";
		if(cardList.get(position).getCinemanCardNum() != null)
		{
			cardNum = cardList.get(position).getCinemanCardNum();
		}
		
		Card card = cardList.get(position);
		String gradeName = "";
		if(card != null)
		{
			gradeName = StringUtil.checkNull(card.getGradeName());
		}

		// The plain and title number views show the grade name, while the view inside the card
		// shows the card number.
		holder.tv_card_num.setText("" + gradeName);
		holder.tv_card_num_card.setText("" + cardNum);
		holder.tv_card_num_title.setText("" + gradeName);
		
		String backgroundImg = cardList.get(position).getBackgroundImg();
		
		// The background URL is the base plus the image name plus ".png"; for example, "gold"
		// becomes CARD_BG_BASE + "gold.png". The same URL feeds both the open card and the title
		// image.
		String url = Contant.URL.CARD_BG_BASE + backgroundImg + ".png";
		
		ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_card, true,300);
		imageLoaderInputSize.displayImage();
		
		ImageLoaderInputSize imageLoaderInputSizeTitle = new ImageLoaderInputSize(url, holder.iv_card_title, true,300);
		imageLoaderInputSizeTitle.displayImage();
		
		String urlLogo = cardList.get(position).getLogoImg();
		if (StringUtil.isEmpty(urlLogo) == false
				&& urlLogo.startsWith("http://") == false) {
			urlLogo = Contant.URL.IMG_BASE + urlLogo;
		}
		ImageLoader imageLoader2 = new ImageLoader(urlLogo, holder.iv_logo, false);
		imageLoader2.displayImage();
		
		ImageLoader imageLoader2Title = new ImageLoader(urlLogo, holder.iv_logo_title, false);
		imageLoader2Title.displayImage();
		
		// A recycled row still shows the state of its previous card, so visibility is set again
		// from this position's flag on every bind.
		if (openFlagList != null && openFlagList.size() != 0)
		{
			if (openFlagList.get(position) == 0)
			{
				holder.layout_my_card_title.setVisibility(View.VISIBLE);
				holder.layout_my_card_open.setVisibility(View.GONE);
			}
			else
			{
				holder.layout_my_card_title.setVisibility(View.GONE);
				holder.layout_my_card_open.setVisibility(View.VISIBLE);
			}
		}

		
		// Final copies let the click listeners below reach this row's two views.
		final View layout_my_card_title = holder.layout_my_card_title;
		final View layout_my_card_open = holder.layout_my_card_open;
		
		holder.layout_my_card_title.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				layout_my_card_title.setVisibility(View.GONE);
				layout_my_card_open.setVisibility(View.VISIBLE);
				
				// The list is rebuilt to all zeros before this position is set to 1, which
				// collapses every other card so at most one is open. notifyDataSetChanged then
				// rebinds the other visible rows to match.
				initOpenFlagList(cardList.size());
				openFlagList.set(position, 1); 
				
				notifyDataSetChanged();
				
			}
		});
		
		holder.layout_my_card_open.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// The card fields are read when the tap happens, using the position captured at
				// bind time.
				String cinemaId = cardList.get(position).getCinemaId();
				String cinemaName = cardList.get(position).getCname();
				String gradeId = cardList.get(position).getGradeId();

				MMyOnlineCard mMyOnlineCard = new MMyOnlineCard();
				mMyOnlineCard.setGradeId(gradeId);
				
				ToActivity.goToMyOnlineCardActivity(context,false, cinemaId, cinemaName,mMyOnlineCard);
				
			}
		});
		
		return convertView;
	}
	
	class ViewHolder
	{
		ImageView iv_card,iv_logo;
		TextView tv_cinema_name,tv_card_num;
		TextView tv_cinema_name_card,tv_card_num_card;
		View layout_my_card_title,layout_my_card_open;
		ImageView iv_card_title,iv_logo_title;
		TextView tv_cinema_name_title,tv_card_num_title;

	}
	
	private void initOpenFlagList(int size)
	{
		// Replaces the flag list with a new list of size zeros, which collapses all cards.
		openFlagList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) 
		{
			openFlagList.add(0);
		}
	}
}
