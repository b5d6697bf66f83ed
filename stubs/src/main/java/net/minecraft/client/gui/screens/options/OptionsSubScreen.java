// Stand-in for Minecraft's OptionsSubScreen: an options screen whose contents and footer the subclass builds into its layout.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class OptionsSubScreen extends Screen {
    public final HeaderAndFooterLayout layout = new HeaderAndFooterLayout();
    protected @Nullable OptionsList list;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        // lastScreen and options are dropped here, while Minecraft keeps lastScreen and returns to
        // it on close.
        super(title);
    }

    @Override
    protected void init() {
        addContents();
        addFooter();
        layout.visitWidgets(this::addRenderableWidget);
    }

    protected abstract void addContents();

    protected abstract void addOptions();

    protected abstract void addFooter();
}
