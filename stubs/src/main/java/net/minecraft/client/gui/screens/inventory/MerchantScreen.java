// Stand-in for Minecraft's MerchantScreen: seven offer rows with a scroll offset; pressing a row selects its trade.
package net.minecraft.client.gui.screens.inventory;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private static final int ROWS = 7;
    private static final int ROW_HEIGHT = 20;
    private static final int SCROLLER_X = 94;

    private final TradeOfferButton[] tradeOfferButtons = new TradeOfferButton[ROWS];
    private int shopItem;
    private int scrollOff;
    private boolean isDragging;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 276;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < ROWS; i++) {
            tradeOfferButtons[i] = addRenderableWidget(new TradeOfferButton(leftPos + 5, topPos + 18 + i * ROW_HEIGHT, i, button -> {
                shopItem = ((TradeOfferButton) button).index + scrollOff;
                postButtonClick();
            }));
        }
    }

    private void postButtonClick() {
        // Only the menu's selection hint is set here, while Minecraft's version also moves the
        // trade's cost items into the slots and sends the selected trade to the server.
        menu.setSelectionHint(shopItem);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        MerchantOffers offers = menu.getOffers();
        for (int row = 0; row < ROWS && scrollOff + row < offers.size(); row++) {
            // Each visible offer is drawn as its toString text here, while Minecraft's screen
            // draws the cost and result items of each row.
            graphics.text(font, Component.literal(offers.get(scrollOff + row).toString()),
                    leftPos + 10, topPos + 24 + row * ROW_HEIGHT, 0xFFFFFFFF, false);
        }
        for (TradeOfferButton button : tradeOfferButtons) {
            if (button.isHovered()) {
                button.extractToolTip(graphics, mouseX, mouseY);
            }
            button.visible = button.index < menu.getOffers().size();
        }
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int size = menu.getOffers().size();
        if (size > ROWS) {
            scrollOff = Math.max(0, Math.min(size - ROWS, scrollOff - (int) scrollY));
        }
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        int size = menu.getOffers().size();
        if (!isDragging || size <= ROWS) {
            return false;
        }
        int row = (int) ((mouseY - topPos - 18) * (size - ROWS + 1) / (ROWS * ROW_HEIGHT));
        scrollOff = Math.max(0, Math.min(size - ROWS, row));
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        isDragging = menu.getOffers().size() > ROWS
                && mouseX >= leftPos + SCROLLER_X && mouseX < leftPos + SCROLLER_X + 6
                && mouseY >= topPos + 18 && mouseY < topPos + 18 + ROWS * ROW_HEIGHT;
        return super.mouseClicked(mouseX, mouseY, button);
    }

    class TradeOfferButton extends Button.Plain {
        private final int index;

        TradeOfferButton(int x, int y, int index, OnPress onPress) {
            super(x, y, 88, ROW_HEIGHT, Component.empty(), onPress, text -> text);
            this.index = index;
        }

        /** The hovered offer's result as a tooltip. */
        public void extractToolTip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
            MerchantOffers offers = MerchantScreen.this.menu.getOffers();
            if (isHovered && offers.size() > index + scrollOff) {
                graphics.setTooltipForNextFrame(font, Screen.getTooltipFromItem(minecraft, offers.get(index + scrollOff).getResult()),
                        Optional.empty(), mouseX, mouseY);
            }
        }
    }
}
