/*
 * Builds a client options screen that edits the shuffle-button, preview and update-check settings
 * and saves them as a new TradeShufflerClientConfig. Toggle states live in boolean and enum fields
 * seeded from ClientConfigHolder.current(), while the number fields keep their typed text in
 * fieldTexts so that rebuilt widgets can restore it. Every toggle press and every text change
 * calls refresh, which rewrites button labels, enables or disables dependent controls, colors
 * invalid number fields and activates Save only when all three fields parse. addContents creates
 * the list that addOptions fills, and Save parses and clamps each field before returning to the
 * parent screen.
 */
package net.bridalio.tradeshuffler.shared.client;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntUnaryOperator;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.config.UpdateChannel;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.Nullable;

public final class TradeShufflerConfigScreen extends OptionsSubScreen {
    /**
     * Prefix for every translation key used here; each setting appends its own suffix, for example
     * KEY + "shuffle_button.offset_x".
     */
    private static final String KEY = "tradeshuffler.config.";
    private static final int ROW_HEIGHT = 20;
    private static final int LABEL_WIDTH = 150;
    private static final int CONTROL_WIDTH = 150;
    private static final int FOOTER_BUTTON_WIDTH = 150;
    private static final int INFO_ICON_SIZE = 10;
    private static final int INFO_ICON_BG_COLOR = 0xAA2E5A88;
    private static final int INFO_ICON_TEXT_COLOR = 0xFFFFFFFF;
    private static final int LABEL_COLOR = 0xFFFFFFFF;
    private static final int SECTION_COLOR = 0xFFE7E7E7;
    private static final int INVALID_TEXT_COLOR = 0xFFFF5555;

    /**
     * Left-column label of a settings row that also draws a small square "i" icon at its right
     * edge; the tooltip appears only while the mouse is over that icon, not over the whole label.
     */
    private final class InfoLabelWidget extends AbstractWidget {
        private final List<Component> tooltip;

        InfoLabelWidget(Component label, List<Component> tooltip) {
            super(0, 0, LABEL_WIDTH, ROW_HEIGHT, label);
            this.tooltip = tooltip;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            // Centers the text vertically in the row: with a height of 20, (20 - 9) / 2 gives an
            // offset of 5 pixels from the top.
            int textY = this.getY() + (this.height - 9) / 2;
            graphics.text(TradeShufflerConfigScreen.this.font, this.getMessage(), this.getX(), textY, LABEL_COLOR, true);

            // The icon sits flush with the label's right edge; with width 150 and icon size 10 it
            // spans x+140 to x+150 and starts 5 pixels below the top.
            int iconX = this.getX() + this.width - INFO_ICON_SIZE;
            int iconY = this.getY() + (this.height - INFO_ICON_SIZE) / 2;
            graphics.fill(iconX, iconY, iconX + INFO_ICON_SIZE, iconY + INFO_ICON_SIZE, INFO_ICON_BG_COLOR);
            graphics.text(TradeShufflerConfigScreen.this.font, Component.literal("i"), iconX + 3, iconY + 1, INFO_ICON_TEXT_COLOR, false);
            // Half-open bounds, so the pixel at iconX + 10 already counts as outside the icon.
            boolean iconHovered = mouseX >= iconX && mouseX < iconX + INFO_ICON_SIZE
                    && mouseY >= iconY && mouseY < iconY + INFO_ICON_SIZE;
            if (iconHovered && !this.tooltip.isEmpty()) {
                graphics.setComponentTooltipForNextFrame(TradeShufflerConfigScreen.this.font, this.tooltip, mouseX, mouseY);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            this.defaultButtonNarrationText(output);
        }

    }

    /**
     * Invisible, inactive placeholder that fills the right column of a section row, because
     * addSmall takes two widgets; it draws and narrates nothing.
     */
    private static final class SpacerWidget extends AbstractWidget {
        private SpacerWidget() {
            super(0, 0, LABEL_WIDTH, ROW_HEIGHT, Component.empty());
            this.active = false;
            this.visible = false;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
        }
    }

    /**
     * Section heading row whose text is centered across the whole screen width rather than within
     * the widget's own bounds.
     */
    private final class SectionLabelWidget extends AbstractWidget {
        private SectionLabelWidget(Component label) {
            super(0, 0, LABEL_WIDTH, ROW_HEIGHT, label);
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            // Uses the outer screen's width, so the heading's x position ignores where the list
            // places the widget.
            int centeredX = TradeShufflerConfigScreen.this.width / 2 - TradeShufflerConfigScreen.this.font.width(this.getMessage()) / 2;
            graphics.text(TradeShufflerConfigScreen.this.font, this.getMessage(), centeredX, this.getY() + (this.height - 9) / 2, SECTION_COLOR, true);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            this.defaultButtonNarrationText(output);
        }
    }

    /**
     * Screen shown again by onClose, on both the cancel and the save path.
     */
    private final Screen parent;
    /**
     * Snapshot read once when the screen is constructed; it supplies the toggle defaults, the
     * number-field defaults and the fallbacks for unparsable text on save.
     */
    private final TradeShufflerClientConfig initial = ClientConfigHolder.current();
    /**
     * Latest typed text per setting key; numberField prefers it over the config value, so edits
     * survive when the widgets are recreated.
     */
    private final Map<String, String> fieldTexts = new HashMap<>();

    /**
     * Working copies changed only by toggle presses and written out only by saveAndClose.
     */
    private boolean shuffleButtonEnabled = this.initial.shuffleButtonEnabled();
    private boolean previewEnabled = this.initial.previewEnabled();
    private boolean previewLevelStripe = this.initial.previewLevelStripe();
    private boolean updateCheckEnabled = this.initial.updateCheckEnabled();
    private UpdateChannel updateChannel = this.initial.updateChannel();

    /**
     * Each widget reference stays null until addOptions or addFooter creates it, so refresh and
     * the helpers null-check them; the refresh at the end of addOptions runs before the footer's
     * saveButton exists.
     */
    private @Nullable Button saveButton;
    private @Nullable OptionsList optionsList;
    private @Nullable Button shuffleButtonToggle;
    private @Nullable EditBox offsetXField;
    private @Nullable EditBox offsetYField;
    private @Nullable Button previewToggle;
    private @Nullable EditBox dimAlphaField;
    private @Nullable Button stripeToggle;
    private @Nullable Button updateCheckToggle;
    private @Nullable Button updateChannelButton;

    public TradeShufflerConfigScreen(Screen parent) {
        super(parent, Minecraft.getInstance().options, Component.translatable(KEY + "title"));
        this.parent = parent;
    }

    @Override
    protected void addContents() {
        // The same list is kept in optionsList for this class's row helpers and in the inherited
        // list field.
        this.optionsList = this.layout.addToContents(new OptionsList(this.minecraft, this.width, this));
        this.list = this.optionsList;
        this.addOptions();
    }

    @Override
    protected void addOptions() {
        if (this.optionsList == null) {
            return;
        }

        this.addSectionRow(Component.translatable(KEY + "section.shuffle"));
        // The toggle flips its field and refreshes; buttons are built with empty labels and get
        // their on/off text only from refresh.
        this.shuffleButtonToggle = this.toggleButton(button -> {
            this.shuffleButtonEnabled = !this.shuffleButtonEnabled;
            this.refresh();
        });
        this.addLabeledRow("shuffle_button.enabled", onOffTooltip("shuffle_button.enabled"), this.shuffleButtonToggle);
        // Maximum length 3 caps typed input at three characters, for example "-12" or "100"; range
        // checking happens only through clamping on save.
        this.offsetXField = this.numberField("shuffle_button.offset_x", this.initial.shuffleButtonOffsetX(), 3);
        this.addLabeledRow("shuffle_button.offset_x", rangeTooltip(TradeShufflerClientConfig.MIN_BUTTON_OFFSET, TradeShufflerClientConfig.MAX_BUTTON_OFFSET, "shuffle_button.offset_x"), this.offsetXField);
        this.offsetYField = this.numberField("shuffle_button.offset_y", this.initial.shuffleButtonOffsetY(), 3);
        this.addLabeledRow("shuffle_button.offset_y", rangeTooltip(TradeShufflerClientConfig.MIN_BUTTON_OFFSET, TradeShufflerClientConfig.MAX_BUTTON_OFFSET, "shuffle_button.offset_y"), this.offsetYField);

        this.addSectionRow(Component.translatable(KEY + "section.preview"));
        this.previewToggle = this.toggleButton(button -> {
            this.previewEnabled = !this.previewEnabled;
            this.refresh();
        });
        this.addLabeledRow("preview.enabled", onOffTooltip("preview.enabled"), this.previewToggle);
        this.dimAlphaField = this.numberField("preview.dim_alpha", this.initial.previewDimAlpha(), 3);
        this.addLabeledRow("preview.dim_alpha", rangeTooltip(TradeShufflerClientConfig.MIN_PREVIEW_DIM_ALPHA, TradeShufflerClientConfig.MAX_PREVIEW_DIM_ALPHA, "preview.dim_alpha"), this.dimAlphaField);
        this.stripeToggle = this.toggleButton(button -> {
            this.previewLevelStripe = !this.previewLevelStripe;
            this.refresh();
        });
        this.addLabeledRow("preview.level_stripe", onOffTooltip("preview.level_stripe"), this.stripeToggle);

        this.addSectionRow(Component.translatable(KEY + "section.updates"));
        this.updateCheckToggle = this.toggleButton(button -> {
            this.updateCheckEnabled = !this.updateCheckEnabled;
            this.refresh();
        });
        this.addLabeledRow("update.enabled", onOffTooltip("update.enabled"), this.updateCheckToggle);
        // Each press advances the channel through STABLE, BETA, ALPHA and back to STABLE.
        this.updateChannelButton = this.toggleButton(button -> {
            this.updateChannel = nextChannel(this.updateChannel);
            this.refresh();
        });
        // The channel tooltip describes all three channels, whatever the current choice.
        this.addLabeledRow("update.channel", List.of(
                tooltipLine(Component.translatable(KEY + "update.channel.stable"), KEY + "update.channel.tooltip.stable.desc"),
                tooltipLine(Component.translatable(KEY + "update.channel.beta"), KEY + "update.channel.tooltip.beta.desc"),
                tooltipLine(Component.translatable(KEY + "update.channel.alpha"), KEY + "update.channel.tooltip.alpha.desc")
        ), this.updateChannelButton);

        // One refresh after all rows exist, so labels and enabled states match the initial values.
        this.refresh();
    }

    @Override
    protected void addFooter() {
        LinearLayout footer = this.layout.addToFooter(LinearLayout.horizontal().spacing(8));
        footer.addChild(Button.builder(Component.translatable(KEY + "button.cancel"), button -> this.onClose())
                .width(FOOTER_BUTTON_WIDTH)
                .build());
        this.saveButton = footer.addChild(Button.builder(Component.translatable(KEY + "button.save_close"), button -> this.saveAndClose())
                .width(FOOTER_BUTTON_WIDTH)
                .build());
        // Refreshes again because saveButton exists only now; the earlier refresh skipped it, so
        // Save's active state is first set here.
        this.refresh();
    }

    @Override
    public void onClose() {
        // Leaves without saving anything, which is what the cancel button relies on; saveAndClose
        // calls this after writing the config.
        this.minecraft.setScreenAndShow(this.parent);
    }

    /**
     * Builds a full config from the working fields; each number is parsed and clamped, or falls
     * back to its initial value when the field is null or its text is not an integer.
     */
    private void saveAndClose() {
        ClientConfigHolder.save(new TradeShufflerClientConfig(
                this.shuffleButtonEnabled,
                parse(this.offsetXField, this.initial.shuffleButtonOffsetX(), TradeShufflerClientConfig::clampButtonOffset),
                parse(this.offsetYField, this.initial.shuffleButtonOffsetY(), TradeShufflerClientConfig::clampButtonOffset),
                this.previewEnabled,
                parse(this.dimAlphaField, this.initial.previewDimAlpha(), TradeShufflerClientConfig::clampPreviewDimAlpha),
                this.previewLevelStripe,
                this.updateCheckEnabled,
                this.updateChannel
        ));
        this.onClose();
    }

    /**
     * Dependent controls follow their parent toggle: the offsets need the shuffle button, dim
     * alpha and the stripe toggle need the preview, and the channel button needs the update check.
     */
    private void refresh() {
        setMessage(this.shuffleButtonToggle, onOff(this.shuffleButtonEnabled));
        setEnabled(this.offsetXField, this.shuffleButtonEnabled);
        setEnabled(this.offsetYField, this.shuffleButtonEnabled);

        setMessage(this.previewToggle, onOff(this.previewEnabled));
        setEnabled(this.dimAlphaField, this.previewEnabled);
        setMessage(this.stripeToggle, onOff(this.previewLevelStripe));
        if (this.stripeToggle != null) {
            this.stripeToggle.active = this.previewEnabled;
        }

        setMessage(this.updateCheckToggle, onOff(this.updateCheckEnabled));
        if (this.updateChannelButton != null) {
            // The channel label key comes from the lowercased enum name, for example BETA gives
            // KEY + "update.channel.beta"; with checks off it shows the "disabled" label instead.
            this.updateChannelButton.setMessage(this.updateCheckEnabled
                    ? Component.translatable(KEY + "update.channel." + this.updateChannel.name().toLowerCase(Locale.ROOT))
                    : Component.translatable(KEY + "update.channel.disabled"));
            this.updateChannelButton.active = this.updateCheckEnabled;
        }

        // Non-short-circuit so every field gets its text color updated.
        boolean valid = markValidity(this.offsetXField) & markValidity(this.offsetYField) & markValidity(this.dimAlphaField);
        // Disabled fields are still validated, so an offset text of "abc" keeps Save inactive even
        // while the shuffle button is turned off.
        if (this.saveButton != null) {
            this.saveButton.active = valid;
        }
    }

    private static void setMessage(@Nullable Button button, Component message) {
        if (button != null) {
            button.setMessage(message);
        }
    }

    /**
     * Clears both the active and the editable flag, so a disabled field keeps its text but cannot
     * be typed into.
     */
    private static void setEnabled(@Nullable EditBox field, boolean enabled) {
        if (field != null) {
            field.active = enabled;
            field.setEditable(enabled);
        }
    }

    private Button toggleButton(Button.OnPress onPress) {
        return Button.builder(Component.empty(), onPress)
                .bounds(0, 0, CONTROL_WIDTH, ROW_HEIGHT)
                .build();
    }

    /**
     * setValue runs before setResponder, so loading the initial text neither records it in
     * fieldTexts nor triggers a refresh; after that, every keystroke stores the text and
     * revalidates.
     */
    private EditBox numberField(String setting, int value, int maxLength) {
        EditBox field = new EditBox(this.font, 0, 0, CONTROL_WIDTH, ROW_HEIGHT, Component.translatable(KEY + setting));
        field.setMaxLength(maxLength);
        field.setValue(this.fieldTexts.getOrDefault(setting, Integer.toString(value)));
        field.setResponder(text -> {
            this.fieldTexts.put(setting, text);
            this.refresh();
        });
        return field;
    }

    /**
     * A null field counts as valid so it never blocks saving; surrounding whitespace is trimmed,
     * so " 5 " passes, and the value's range is not checked here.
     */
    private static boolean isNumber(@Nullable EditBox field) {
        if (field == null) {
            return true;
        }
        try {
            Integer.parseInt(field.getValue().trim());
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Colors the field's text red when it does not parse and returns the same result for the
     * combined Save check.
     */
    private static boolean markValidity(@Nullable EditBox field) {
        boolean valid = isNumber(field);
        if (field != null) {
            field.setTextColor(valid ? 0xFFE0E0E0 : INVALID_TEXT_COLOR);
        }
        return valid;
    }

    /**
     * Forces the control to CONTROL_WIDTH and pairs it with an info label on the left.
     */
    private void addLabeledRow(String setting, List<Component> tooltip, AbstractWidget control) {
        control.setWidth(CONTROL_WIDTH);
        if (this.optionsList != null) {
            this.optionsList.addSmall(new InfoLabelWidget(Component.translatable(KEY + setting), tooltip), control);
        }
    }

    private void addSectionRow(Component text) {
        if (this.optionsList != null) {
            this.optionsList.addSmall(new SectionLabelWidget(text), new SpacerWidget());
        }
    }

    /**
     * Two tooltip lines, one describing the on state and one the off state.
     */
    private static List<Component> onOffTooltip(String setting) {
        return List.of(
                tooltipLine(onOff(true), KEY + setting + ".tooltip.on.desc"),
                tooltipLine(onOff(false), KEY + setting + ".tooltip.off.desc")
        );
    }

    /**
     * Shows the bounds as "min – max" followed by the setting's range description.
     */
    private static List<Component> rangeTooltip(int min, int max, String setting) {
        return List.of(tooltipLine(Component.literal(min + " – " + max), KEY + setting + ".tooltip.range.desc"));
    }

    /**
     * Produces "Value: description" with only the value in bold; styling a copy leaves the passed
     * component unchanged.
     */
    private static Component tooltipLine(Component value, String descriptionKey) {
        MutableComponent line = Component.empty();
        line.append(value.copy().withStyle(ChatFormatting.BOLD));
        line.append(Component.literal(": "));
        line.append(Component.translatable(descriptionKey));
        return line;
    }

    private static Component onOff(boolean value) {
        return Component.translatable(KEY + (value ? "value.on" : "value.off"));
    }

    /**
     * Trims, parses and clamps; text such as "" or "-" throws NumberFormatException and yields the
     * fallback unclamped.
     */
    private static int parse(@Nullable EditBox field, int fallback, IntUnaryOperator clamp) {
        if (field == null) {
            return fallback;
        }
        try {
            return clamp.applyAsInt(Integer.parseInt(field.getValue().trim()));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Exhaustive switch over the three constants, giving a fixed cycle for the channel button.
     */
    private static UpdateChannel nextChannel(UpdateChannel current) {
        return switch (current) {
            case STABLE -> UpdateChannel.BETA;
            case BETA -> UpdateChannel.ALPHA;
            case ALPHA -> UpdateChannel.STABLE;
        };
    }
}
