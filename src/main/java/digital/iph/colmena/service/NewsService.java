/*
 * Declares the news calls: list all news or news by sender, fetch one item, like, share, comment,
 * and list comments. Most calls take a dedicated request object. getComments and one shareNews
 * overload send a bare Long, which Gson writes as a plain JSON number. Java picks the shareNews
 * overload from the argument type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.CommentNewsRequest;
import digital.iph.colmena.service.request.GetNewRequest;
import digital.iph.colmena.service.request.GetNewsRequest;
import digital.iph.colmena.service.request.LikeNewsRequest;
import digital.iph.colmena.service.request.ShareNewsRequest;
import digital.iph.colmena.service.response.TransactionResultComments;
import digital.iph.colmena.service.response.TransactionResultCommentsList;
import digital.iph.colmena.service.response.TransactionResultLikes;
import digital.iph.colmena.service.response.TransactionResultNew;
import digital.iph.colmena.service.response.TransactionResultNews;
import digital.iph.colmena.service.response.TransactionResultShareNews;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewsService {

	@POST("news/getNews")
	Call<TransactionResultNews> getNews(@Body GetNewsRequest getNewsRequest);

	@POST("news/GetNewsById")
	Call<TransactionResultNew> getNewsById(@Body GetNewRequest newRequest);

	@POST("news/getNewsbySender")
	Call<TransactionResultNews> getNewsbySender(@Body GetNewsRequest getNewsRequest);

	@POST("news/LikeNews")
	Call<TransactionResultLikes> likeNews(@Body LikeNewsRequest getLikeNewsRequest);

	@POST("news/ShareNews")
	Call<TransactionResultShareNews> shareNews(@Body ShareNewsRequest shareNewsRequest);

	@POST("news/CommentNews")
	Call<TransactionResultComments> commentNews(@Body CommentNewsRequest commentNewsRequest);

	/**
	 * The body is just the Long id, serialized as a number rather than an object, so the server
	 * receives no field names.
	 */
	@POST("news/GetComments")
	Call<TransactionResultCommentsList> getComments(@Body Long id);

	/**
	 * Posts to the same news/ShareNews path as the ShareNewsRequest overload, but parses the reply
	 * as TransactionResultNews.
	 */
	@POST("news/ShareNews")
	Call<TransactionResultNews> shareNews(@Body Long id);
}
