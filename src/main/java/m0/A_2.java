package m0;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import java.util.AbstractList;
import java.util.List;

/** The screens' NavController: a context, c navigate, d navigateUp, b its state. */
public final class A_2 {
    public final NavController controller;
    public final Context a;
    public final Impl b;

    public A_2(NavController controller) {
        this.controller = controller;
        this.a = controller.getContext();
        this.b = new Impl(controller);
    }

    public final void c(int resId, Bundle args, NavOptions navOptions) {
        this.controller.navigate(resId, args, navOptions);
    }

    public final boolean d() {
        return this.controller.navigateUp();
    }

    public static final class Impl {
        public final NavController controller;
        public final List<NavBackStackEntry> f;

        Impl(NavController controller) {
            this.controller = controller;
            this.f = new AbstractList<NavBackStackEntry>() {
                @Override
                public NavBackStackEntry get(int index) {
                    return controller.getCurrentBackStack().getValue().get(index);
                }

                @Override
                public int size() {
                    return controller.getCurrentBackStack().getValue().size();
                }
            };
        }

        public final x_2 f() {
            NavDestination destination = this.controller.getCurrentDestination();
            return destination == null ? null : new x_2(destination);
        }

        public final boolean l(int destinationId, boolean inclusive, boolean saveState) {
            return this.controller.popBackStack(destinationId, inclusive, saveState);
        }

        public final y_2 g() {
            try {
                return new y_2(this.controller.getGraph());
            } catch (IllegalStateException e) {
                // No graph has been set.
                return null;
            }
        }

        /** Tells the listeners of the change; popBackStack has done so already. */
        public final void b() {
        }
    }
}
