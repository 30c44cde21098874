/*
 * Base for activities that inflate one layout and keep its data binding; subclasses name the
 * layout and read the binding after super.onCreate returns, since it is null until then.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import co.kr.velbero.app.intopet.DataBinderMapperImpl;

/** Shows getLayoutId() and binds it through the app's DataBinderMapperImpl. */
public abstract class BaseActivity<T extends ViewDataBinding> extends Activity {
    private T binding;

    public abstract int getLayoutId();

    public T getBinding() {
        return this.binding;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        // The cast to T is unchecked, so a binding of the wrong class only fails where a subclass
        // uses it as its own type.
        this.binding = (T) new DataBinderMapperImpl().b(root, getLayoutId());
    }
}
