/*
 * Builds a Fresco ImagePipelineConfig from a Context and an OkHttpClient, both resolved from
 * providers at get() time and handed to AppModule.provideImagePipelineConfig. The context binding
 * here is Context, not Application as in several sibling factories, so a Context must be bound in
 * the graph. The result is checked against null before it is returned.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideImagePipelineConfigFactory
    implements Factory<ImagePipelineConfig> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideImagePipelineConfigFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImagePipelineConfig get() {
    return provideInstance(module, contextProvider, okHttpClientProvider);
  }

  public static ImagePipelineConfig provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The Context is fetched before the OkHttpClient because Java evaluates arguments left to
    // right, and a failure in either stops the module call.
    return proxyProvideImagePipelineConfig(
        module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideImagePipelineConfigFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideImagePipelineConfigFactory(
        module, contextProvider, okHttpClientProvider);
  }

  public static ImagePipelineConfig proxyProvideImagePipelineConfig(
      AppModule instance, Context context, OkHttpClient okHttpClient) {
    // A null config from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideImagePipelineConfig(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
