package B1;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** ViewModelProvider of the bookmarks and vacancy lists: e(class, key) gets their model. */
public class a_2
{
	public final ViewModelProvider provider;

	public a_2(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras)
	{
		this.provider = new ViewModelProvider(store, factory, extras);
	}

	public ViewModel e(KClass modelClass, String key)
	{
		return provider.get(key, (Class<ViewModel>) JvmClassMappingKt.getJavaClass(modelClass));
	}
}
