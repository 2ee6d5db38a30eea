/*
 * Supplies the rows of a forum post search-result list from a caller-supplied list of PostDTO,
 * which the adapter holds by reference. getView reuses a recycled row when one is offered and
 * otherwise inflates the result layout. It then gets that row's Holder from the view tag, so the
 * child lookups run only once per row view. Each row shows the post's poster image when
 * Post.getPoster finds an attachment, the subject rendered from HTML, and a line with the creator
 * nickname and the formatted creation time.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

public class PostResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PostDTO> posts;
	public PostResultAdapter(Context context, List<PostDTO> entries) {
		this.posts = entries;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built with null shows an empty list
		// instead of failing.
		return posts == null ? 0 : posts.size();
	}
	
	public PostDTO getPost(int position) {
		return posts.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		PostDTO postDto = getPost(position);
		// A null post and a post without an id both map to 0, so several rows can report the same
		// id.
		return (postDto == null || postDto.getId() == null) ? 0 : postDto.getId();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView 
				: inflater.inflate(R.layout.list_item_post_search_result, null, false);
		
		PostDTO postDto = getPost(position);
		Holder holder = getHolder(view);
		
		AttachmentDTO attachment = Post.getPoster(postDto);
		// The image view is hidden when there is no attachment, so a recycled row does not keep
		// showing the previous post's picture.
		if(attachment != null) {
			holder.imgPoster.setVisibility(View.VISIBLE);
			holder.imgPoster.setConfig(new NetworkImageView.Config(1));
			RequestManager.applyPortrait(holder.imgPoster, attachment.getContentUrl());
		}else {
			holder.imgPoster.setVisibility(View.GONE);
		}
		
		// A null subject clears the title instead of leaving a recycled row's old title in place.
		if(postDto.getSubject() == null) {
			holder.tvTitle.setText("");
		}else {
			holder.tvTitle.setText(Html.fromHtml(postDto.getSubject()));
		}
		
		if(postDto.getContent() == null) {
			holder.tvDesc.setText("");
		}else {
			holder.tvDesc.setText(Html.fromHtml(postDto.getContent()));
		}
		
		holder.tvDesc.setText(postDto.getCreatorNickName()+ "    " + TimeUtils.format4Post(postDto.getCreateTime()));

		return view;
	}
	
	public Holder getHolder(View view) {
		// On the first use of a row view the tag is null, so a Holder is built once and stored on
		// the view for later reuse.
		Holder holder = (Holder) view.getTag();
		if(holder == null){
			holder = new Holder(view);
			view.setTag(holder);
		}
		return holder;
	}

   class Holder {

		public NetworkImageView imgPoster = null;

		public TextView tvTitle = null;

		public TextView tvContent = null;
                 
		public TextView tvDesc = null;

		public Holder(View view){
			imgPoster = (NetworkImageView)view.findViewById(R.id.img_poster);
			tvTitle = (TextView)view.findViewById(R.id.tv_title);
			tvContent = (TextView)view.findViewById(R.id.tv_content);
			tvDesc = (TextView)view.findViewById(R.id.tv_desc);
			imgPoster.setConfig(new NetworkImageView.Config(1));
		}
	}
}
