/*
 * Supplies pack components on demand: get() switches on kind and builds a fresh PackController
 * (kind 1) or PackService (any other kind) from what its three providers return, so those
 * providers must yield the types the casts expect. The RootModule constructor instead wires a
 * whole provider graph, reading module values through a ModuleAccessor and sharing the same
 * provider objects among many bindings, then keeps three of them as this instance's providers with
 * kind 0. Providers are created in dependency order, since each binding takes already-built
 * providers as arguments, and a cycle is broken with a DelegateProvider that is bound at the end.
 */
package app.runtime;

import inject.Provider;
import inject.SingleProvider;
import shared.ModuleAccessor;
import shared.RootModule;
import shared.WorkQueue;
import shared.WorkSource;

public final class ComponentProvider implements Provider {
    public final int kind;
    public final SingleProvider firstProvider;
    public final SingleProvider secondProvider;
    public final SingleProvider thirdProvider;

    public ComponentProvider(SingleProvider firstProvider, SingleProvider secondProvider, SingleProvider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        Object first;
        switch (this.kind) {
            case 1:
                first = this.firstProvider.get();
                Object coordinator = this.secondProvider.get();
                Object settings = this.thirdProvider.get();
                return new PackController((FileStore) first, (PackCoordinator) coordinator, (PackSettings) settings);
            // Reached for kind 0, 2 and any other value; the nested provider built with kind 2 in
            // the module constructor lands here and so yields a PackService from fileStore, the
            // pack storage provider and config.
            default:
                first = this.firstProvider.get();
                Object storage = this.secondProvider.get();
                Object config = this.thirdProvider.get();
                return new PackService((FileStore) first, (PackStorage) storage, (PackConfig) config);
        }
    }

    public ComponentProvider(RootModule module) {
        this.kind = 0;
        ModuleAccessor moduleAccessor = new ModuleAccessor(module, 4);
        SingleProvider moduleValue2 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 2));
        SingleProvider packStorageProvider = SingleProvider.of(new PairBinding(moduleAccessor, moduleValue2));
        SingleProvider defaults = SingleProvider.of(StaticBindings.DEFAULTS);
        SingleProvider workSource = SingleProvider.of(new WorkSource(packStorageProvider, moduleValue2, 4));
        SingleProvider firstTriple = SingleProvider.of(new TripleBinding(moduleAccessor, defaults, workSource, 0));
        SingleProvider moduleValue3 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 3));
        // Created unbound and handed to many bindings below before it has a target; it receives
        // secondTriple only near the end, which lets those bindings depend on objects that are
        // built after them.
        DelegateProvider delegateProvider = new DelegateProvider();
        SingleProvider extensions = SingleProvider.of(StaticBindings.EXTENSIONS);
        // Despite its name, fileStore wraps a WorkQueue over the pack storage, the delegate,
        // defaults and extensions, and it is passed to most later bindings.
        SingleProvider fileStore = SingleProvider.of(new WorkQueue(packStorageProvider, delegateProvider, defaults, extensions));
        SingleProvider base = SingleProvider.of(StaticBindings.BASE);
        SingleProvider firstFiveWay = SingleProvider.of(new FiveWayBinding(packStorageProvider, delegateProvider, base, defaults, workSource, 0));
        SingleProvider delegateOne = SingleProvider.of(new DelegateProvider(packStorageProvider, 1));
        SingleProvider delegateZero = SingleProvider.of(new DelegateProvider(packStorageProvider, 0));
        SingleProvider sixWay = SingleProvider.of(new SixWayBinding(packStorageProvider, delegateProvider, fileStore, extensions, defaults, workSource));
        SingleProvider delegateSource = SingleProvider.of(new WorkSource(packStorageProvider, delegateProvider, 5));
        SingleProvider secondFiveWay = SingleProvider.of(new FiveWayBinding(packStorageProvider, delegateProvider, fileStore, extensions, defaults, 1));
        SingleProvider config = SingleProvider.of(new ModuleAccessor(delegateProvider, 3));
        SingleProvider service = SingleProvider.of(new ComponentProvider(fileStore, packStorageProvider, config, 2));
        // This coordinator feeds both moduleCoordinator below and the kind-1 ComponentProvider
        // kept as secondProvider, so it must exist before either.
        SingleProvider coordinator = SingleProvider.of(new CoordinatorBinding(fileStore, delegateProvider, firstFiveWay, delegateOne, delegateZero, sixWay, delegateSource, secondFiveWay, service));
        SingleProvider callbacks = SingleProvider.of(StaticBindings.CALLBACKS);
        SingleProvider fallback = SingleProvider.of(StaticBindings.FALLBACK);
        SingleProvider moduleCoordinator = SingleProvider.of(new CoordinatorBinding(moduleAccessor, fileStore, coordinator, delegateProvider, defaults, callbacks, extensions, fallback, workSource));
        SingleProvider sevenWay = SingleProvider.of(new SevenWayBinding(moduleValue3, moduleCoordinator, defaults, moduleAccessor, moduleValue2, extensions, workSource));
        SingleProvider secondTriple = SingleProvider.of(new TripleBinding(moduleAccessor, firstTriple, sevenWay, 1));
        // The delegate may only be bound once.
        if (delegateProvider.delegate != null) {
            throw new IllegalStateException();
        }
        // secondTriple depends, through sevenWay and moduleCoordinator, on bindings that already
        // hold delegateProvider, so it can only be supplied after all of them exist.
        delegateProvider.delegate = secondTriple;
        SingleProvider moduleValue5 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 5));
        // ManagerBinding and, further down, ServiceBinding are filled field by field and wrapped
        // in a SingleProvider only after every field is assigned.
        ManagerBinding managerBinding = new ManagerBinding();
        managerBinding.packStorage = packStorageProvider;
        managerBinding.delegate = delegateProvider;
        managerBinding.coordinator = moduleCoordinator;
        managerBinding.base = base;
        managerBinding.moduleValue = moduleValue5;
        managerBinding.fileStore = fileStore;
        managerBinding.defaults = defaults;
        managerBinding.callbacks = callbacks;
        managerBinding.extensions = extensions;
        managerBinding.workSource = workSource;
        SingleProvider manager = SingleProvider.of(managerBinding);
        SingleProvider.of(new PairBinding(manager, moduleAccessor));
        SingleProvider moduleValue0 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 0));
        SingleProvider moduleValue1 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 1));
        // The three providers this instance keeps: firstProvider from a RootBinding,
        // secondProvider a kind-1 ComponentProvider that builds PackController, and thirdProvider
        // the ServiceBinding below.
        this.firstProvider = SingleProvider.of(new RootBinding(moduleAccessor, packStorageProvider, manager, moduleValue0, moduleValue1));
        this.secondProvider = SingleProvider.of(new ComponentProvider(fileStore, coordinator, moduleValue1, 1));
        SingleProvider moduleValue4 = SingleProvider.of(new ModuleValueBinding(moduleAccessor, 4));
        ServiceBinding serviceBinding = new ServiceBinding();
        serviceBinding.fileStore = fileStore;
        serviceBinding.defaults = defaults;
        serviceBinding.workSource = workSource;
        serviceBinding.callbacks = callbacks;
        serviceBinding.moduleValue = moduleValue4;
        serviceBinding.delegate = delegateProvider;
        serviceBinding.base = base;
        serviceBinding.fallback = fallback;
        this.thirdProvider = SingleProvider.of(serviceBinding);
    }
}
