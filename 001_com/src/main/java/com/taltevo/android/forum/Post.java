/*
 * Wraps a server PostDTO together with two byte codes that wrap works out once. One code says how
 * the post's body is laid out: text, one or more images, audio, video or nothing. The other says
 * which embedded card the post carries. wrap reads the content text, the first attachment's
 * content type, the attachment count, the media display flag and the embedded app id, then stores
 * both codes through the setters. The list form of wrap applies it to each element, and getPoster
 * separately picks the first attachment as a cover when that attachment is an image.
 */
package com.taltevo.android.forum;

import android.text.TextUtils;

import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.forum.MediaDisplayFlag;

import java.util.ArrayList;
import java.util.List;

public class Post implements AppConstants {

    /**
     * The wrapped DTO; wrap always sets it, but the no-argument constructor leaves it null until
     * setPostDTO is called.
     */
    private PostDTO postDTO;
    private byte contentViewType;// 内容类型
    private byte embedViewType;// 嵌入类型

    public Post() {

    }

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    public byte getContentViewType() {
        return contentViewType;
    }

    public void setContentViewType(byte contentViewType) {
        this.contentViewType = contentViewType;
    }

    public byte getEmbedViewType() {
        return embedViewType;
    }

    public void setEmbedViewType(byte embedViewType) {
        this.embedViewType = embedViewType;
    }

    /**
     * 转换
     */
    public static Post wrap(PostDTO postDTO) {
        // A null DTO yields null rather than an empty Post.
        if (postDTO == null) {
            return null;
        }

        Post post = new Post();
        post.setPostDTO(postDTO);

        // Content counts as empty when it is null or only whitespace, e.g. "  \n" trims to "" and
        // gives true; this flag picks between the bare and the TXT_ variants below.
        boolean empty;//内容是否为空
        if (postDTO.getContent() == null) {
            empty = true;
        } else {
            empty = TextUtils.isEmpty(postDTO.getContent().trim());
        }

        // setup content type
        List<AttachmentDTO> attachmentDTOs = postDTO.getAttachments();
        // Attachments are ignored and only TXT or NONE is chosen when there are none, when the
        // media display flag equals MediaDisplayFlag.NO's code, or when the embedded app id is 3.
        if (attachmentDTOs == null || attachmentDTOs.size() == 0
                || (postDTO.getMediaDisplayFlag() != null && postDTO.getMediaDisplayFlag() == MediaDisplayFlag.NO.getCode())
                || (postDTO.getEmbeddedAppId() != null && postDTO.getEmbeddedAppId() == 3L)) {
            if (empty) {
                post.setContentViewType(PostContentViewType.NONE.getCode());
            } else {
                post.setContentViewType(PostContentViewType.TXT.getCode());
            }
        } else {
            // Only the first attachment's type decides the layout, and the count matters only for
            // images, so an image followed by a video is laid out as images.
            AttachmentDTO attachmentDTO = attachmentDTOs.get(0);
            String contentType = attachmentDTO.getContentType();
            int attachmentSize = attachmentDTOs.size();
            // An unknown content type code gives UNSUPPORT; checking for null first keeps the
            // switch from receiving null, since switching on a null enum throws.
            if (PostContentType.fromCode(contentType) == null) {
                post.setContentViewType(PostContentViewType.UNSUPPORT.getCode());
            } else {
                switch (PostContentType.fromCode(contentType)) {
                    case TEXT:
                        // A TEXT attachment gives NONE whatever the content text is.
                        post.setContentViewType(PostContentViewType.NONE.getCode());
                        break;
                    case IMAGE:
                        if (empty) {
                            // Example: empty text with 3 images gives IMGS, while non-empty text
                            // with 1 image gives TXT_IMG.
                            if (attachmentSize == 1) {
                                post.setContentViewType(PostContentViewType.IMG.getCode());
                            } else {
                                post.setContentViewType(PostContentViewType.IMGS.getCode());
                            }
                        } else {
                            if (attachmentSize == 1) {
                                post.setContentViewType(PostContentViewType.TXT_IMG.getCode());
                            } else {
                                post.setContentViewType(PostContentViewType.TXT_IMGS.getCode());
                            }
                        }
                        break;
                    case AUDIO:
                        if (empty) {
                            post.setContentViewType(PostContentViewType.AUDIO.getCode());
                        } else {
                            post.setContentViewType(PostContentViewType.TXT_AUDIO.getCode());
                        }
                        break;
                    case VIDEO:
                        if (empty) {
                            post.setContentViewType(PostContentViewType.VIDEO.getCode());
                        } else {
                            post.setContentViewType(PostContentViewType.TXT_VIDEO.getCode());
                        }
                        break;
                    default:
                        post.setContentViewType(PostContentViewType.UNSUPPORT.getCode());
                        break;
                }
            }
        }


        // setup embed type
        Long embeddedAppId = postDTO.getEmbeddedAppId();
        // The embed type is set independently of the content type; null and 0 both give NONE, and
        // any id not listed in this chain gives UNSUPPORT.
        if (embeddedAppId == null) {
            post.setEmbedViewType(PostEmbedViewType.NONE.getCode());
        } else if (embeddedAppId.equals(0L)) {
            post.setEmbedViewType(PostEmbedViewType.NONE.getCode());
        } else if (embeddedAppId.equals(3L)) {
            post.setEmbedViewType(PostEmbedViewType.ACTIVITY.getCode());
        } else if (embeddedAppId.equals(14L)) {
            post.setEmbedViewType(PostEmbedViewType.POLL.getCode());
        } else if (embeddedAppId.equals(7L)) {
            post.setEmbedViewType(PostEmbedViewType.COUPON.getCode());
        } else if (embeddedAppId.equals(29L)) {
            post.setEmbedViewType(PostEmbedViewType.FREE_STUFF.getCode());
        } else if (embeddedAppId.equals(30L)) {
            post.setEmbedViewType(PostEmbedViewType.LOST_AND_FOUND.getCode());
        } else if (embeddedAppId.equals(28L)) {
            post.setEmbedViewType(PostEmbedViewType.USED_AND_RENTAL.getCode());
        } else if (embeddedAppId.equals(21L)) {
            post.setEmbedViewType(PostEmbedViewType.LINK.getCode());
        } else if (embeddedAppId.equals(23L)) {
            post.setEmbedViewType(PostEmbedViewType.GROUP_CARD.getCode());
        } else if (embeddedAppId.equals(22L)) {
            post.setEmbedViewType(PostEmbedViewType.POST_SUMMARY.getCode());
        } else if (embeddedAppId.equals(27L)) {
            post.setEmbedViewType(PostEmbedViewType.ORGANIZATION_TASK.getCode());
        } else {
            post.setEmbedViewType(PostEmbedViewType.UNSUPPORT.getCode());
        }
        return post;
    }

    /**
     * 转换
     */
    public static List<Post> wrap(List<PostDTO> postDTOs) {
        // Null or empty input gives null, not an empty list, so callers must check for null.
        if (postDTOs == null || postDTOs.size() == 0) {
            return null;
        }

        List<Post> posts = new ArrayList<>();
        for (PostDTO postDTO : postDTOs) {
            // A null element in the input becomes a null element in the result, because wrap
            // returns null for it.
            Post post = Post.wrap(postDTO);
            posts.add(post);
        }
        return posts;
    }

    /**
     * 封面：第一个附件为图片时返回该附件
     */
    public static AttachmentDTO getPoster(PostDTO postDTO) {
        if (postDTO == null) {
            return null;
        }
        // Unlike wrap, this ignores the media display flag and the embedded app id; only a first
        // attachment whose content type equals IMAGE's code is returned.
        List<AttachmentDTO> attachmentDTOs = postDTO.getAttachments();
        if (attachmentDTOs != null && attachmentDTOs.size() > 0) {
            AttachmentDTO attachmentDTO = attachmentDTOs.get(0);
            if (attachmentDTO.getContentType().equals(PostContentType.IMAGE.getCode())) {
                return attachmentDTO;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Post{" +
                "postDTO=" + postDTO.toString() +
                ", contentViewType=" + contentViewType +
                ", embedViewType=" + embedViewType +
                '}';
    }
}
