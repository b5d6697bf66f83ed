// Stand-in for the Mixin bootstrap Fabric's Knot / NeoForge's FML run before the game starts: one woven class loader per JVM.
package standin.host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinHost {
    static final String CONFIG = "tradeshuffler.mixins.json";

    static WovenClassLoader woven; // set once the transformer exists; Mixin may load classes through it while booting
    private static boolean ready;

    private MixinHost() {}

    public static synchronized ClassLoader loader() {
        if (!ready) {
            if (woven != null) throw new IllegalStateException("Mixin failed to boot earlier in this JVM");
            MixinBootstrap.init();
            MixinHostService service = (MixinHostService) MixinService.getService();
            IMixinTransformer transformer = service.transformerFactory().createTransformer();
            woven = new WovenClassLoader(MixinHost.class.getClassLoader(), transformer);
            MixinExtrasBootstrap.init();
            Mixins.addConfiguration(CONFIG);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            service.gotoPhase(MixinEnvironment.Phase.INIT);
            service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
            ready = true;
        }
        return woven;
    }
}
