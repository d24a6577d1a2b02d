/*
 * Declares the abstract component hierarchy for dependency injection. Each nested component class
 * lists the injector interfaces for the activities, fragments, services and receivers it serves,
 * plus a Builder the framework uses to create it. The builders chain downward: the singleton
 * component hands out the retained and service builders, and the retained component hands out the
 * activity builder. The activity component hands out fragment, view and view-model builders, and
 * fragments in turn provide view-with-fragment builders. The builder modules bind each concrete
 * Builder to the framework's generic builder type so these chains resolve.
 */
package com.samsung.android.app.twatchmanager;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.samsung.android.app.twatchmanager.autoswitch.AutoSwitchIntentService_GeneratedInjector;
import com.samsung.android.app.twatchmanager.plugininfoservice.PluginInfoProvideService_GeneratedInjector;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity_GeneratedInjector;
import com.samsung.android.app.twatchmanager.update.UpdateCheckingReceiver_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.ChinaSecurityOptionGuideFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.LoadingGearFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFailDialogFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.RingChargingGuideFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.pairing.transfer.WatchTransferFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment_GeneratedInjector;
import com.samsung.android.app.watchmanager.switching.SwitchingEventReceiver_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

public final class TWatchManagerApplication_HiltComponents {
    /**
     * The private constructor means the class only serves as a namespace for the nested types.
     */
    private TWatchManagerApplication_HiltComponents() {
    }

    /**
     * Binds the activity component's Builder to the generic ActivityComponentBuilder so the
     * retained component can hand it out as that type.
     */
    public interface ActivityCBuilderModule {
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Same pattern as the activity module: each of these builder modules maps one component's
     * Builder onto its framework builder interface.
     */
    public interface ActivityRetainedCBuilderModule {
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    public interface FragmentCBuilderModule {
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * This binding lets SingletonC.serviceComponentBuilder return the generic service builder
     * type.
     */
    public interface ServiceCBuilderModule {
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    public interface ViewCBuilderModule {
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * The view-model builder is bound here so that ActivityC.getViewModelComponentBuilder can
     * return it.
     */
    public interface ViewModelCBuilderModule {
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    public interface ViewWithFragmentCBuilderModule {
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Activity-scoped component that implements the injector for BasePluginStartActivity, supplies
     * view-model factory inputs, and creates fragment and view child components.
     */
    public static abstract class ActivityC implements BasePluginStartActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

        /**
         * Takes the Activity the component belongs to, and build() then returns the component.
         */
        public interface Builder extends ActivityComponentBuilder {
            @Override
            ActivityComponentBuilder activity(Activity activity);

            @Override
            ActivityComponent build();
        }

        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

        /**
         * Returns the set of view-model keys available to this activity; the set is raw-typed, so
         * callers cast its elements.
         */
        public abstract Set getViewModelKeys();

        @Override
        public abstract FragmentComponentBuilder fragmentComponentBuilder();

        public abstract ViewComponentBuilder viewComponentBuilder();
    }

    /**
     * Component retained across activity recreation. It exposes its lifecycle object and creates
     * activity components, sitting between the singleton and activity levels.
     */
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        /**
         * This builder takes no inputs; it has only build().
         */
        public interface Builder extends ActivityRetainedComponentBuilder {
            @Override
            ActivityRetainedComponent build();
        }

        @Override
        public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

        @Override
        public abstract ActivityComponentBuilder activityComponentBuilder();
    }

    /**
     * Fragment-scoped component that injects every listed fragment through its injector interfaces
     * and provides view-model factories and view-with-fragment builders.
     */
    public static abstract class FragmentC implements ChinaSecurityOptionGuideFragment_GeneratedInjector, HMConnectFragment_GeneratedInjector, LoadingGearFragment_GeneratedInjector, PairingFailDialogFragment_GeneratedInjector, PairingFragment_GeneratedInjector, RingChargingGuideFragment_GeneratedInjector, WatchTransferFragment_GeneratedInjector, DeviceListFragment_GeneratedInjector, ManageDevicesFragment_GeneratedInjector, UpdateSettingFragment_GeneratedInjector, WelcomeFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        /**
         * The builder needs the Fragment instance through fragment() before build().
         */
        public interface Builder extends FragmentComponentBuilder {
            @Override
            FragmentComponent build();

            @Override
            FragmentComponentBuilder fragment(Fragment fragment);
        }

        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
    }

    /**
     * Service-scoped component that injects the two listed services; its builder takes the Service
     * instance.
     */
    public static abstract class ServiceC implements AutoSwitchIntentService_GeneratedInjector, PluginInfoProvideService_GeneratedInjector, ServiceComponent, GeneratedComponent {

        public interface Builder extends ServiceComponentBuilder {
            @Override
            ServiceComponentBuilder service(Service service);

            @Override
            ServiceComponent build();
        }
    }

    /**
     * View-model component whose builder takes the SavedStateHandle and ViewModelLifecycle for one
     * view model before build().
     */
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        public interface Builder extends ViewModelComponentBuilder {
            @Override
            ViewModelComponent build();

            @Override
            ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

            @Override
            ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
        }

        /**
         * Returns the raw-typed map that view-model factories look up to create a given view
         * model.
         */
        @Override
        public abstract Map getHiltViewModelMap();
    }

    /**
     * View component created from ActivityC.viewComponentBuilder; its builder takes the View.
     */
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {

        public interface Builder extends ViewComponentBuilder {
            ViewComponent build();

            ViewComponentBuilder view(View view);
        }
    }

    /**
     * Like ViewC, but created from FragmentC, so views attached to a fragment get fragment-level
     * bindings.
     */
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        public interface Builder extends ViewWithFragmentComponentBuilder {
            ViewWithFragmentComponent build();

            ViewWithFragmentComponentBuilder view(View view);
        }
    }

    /**
     * App-wide root component that injects the application and the two listed receivers. It also
     * hands out the retained-activity and service builders that start the other chains.
     */
    public static abstract class SingletonC implements TWatchManagerApplication_GeneratedInjector, UpdateCheckingReceiver_GeneratedInjector, SwitchingEventReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
        /**
         * Required by FragmentGetContextFix.FragmentGetContextFixEntryPoint, which the root
         * component implements; the returned set is raw-typed.
         */
        @Override
        public abstract Set getDisableFragmentGetContextFix();

        @Override
        public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

        @Override
        public abstract ServiceComponentBuilder serviceComponentBuilder();
    }
}
