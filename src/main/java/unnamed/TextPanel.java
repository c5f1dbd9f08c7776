/*
 * Shows timed text in a black band that opens as a 4-pixel strip widening 32 pixels per frame,
 * then grows 16 pixels per frame in height, shows its text, and closes in reverse. One of
 * startText, startLines or loadAndStart sets the font, delay, colour and heights and puts the
 * panel into state 1; one draw method is then called every frame, and drawing itself advances the
 * animation and state. drawChapterTitle uses the scroll images from loadAndStart; the other two
 * draw a plain band. When the delay has elapsed, an auto-advancing panel moves to the next string,
 * and otherwise it closes; updateState handles a delay of zero or less. After closing, resetPanel
 * clears everything and the state returns to 0.
 */
package unnamed;

import com.molyfun.engine._main.XSCQ;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPanel {

    /**
     * When true, each element of lines is shown as its own wrapped page in turn; when false, each
     * element is one drawn line.
     */
    private boolean autoAdvance = false;
    /**
     * Display time in milliseconds; zero or less disables the timed advance in the draw methods.
     */
    private long pageDelay = 0;
    private String[] lines;
    private Image scrollCapImage;
    private Image scrollBodyImage;
    /**
     * Which element of lines is on screen; only resetPanel sets it back to 0, so startLines starts
     * from its current value.
     */
    private int lineIndex = 0;
    private String text;
    private long pageStartTime = 0;
    private Font font;
    /**
     * Per-character width and line height come from the Fonts constants for the small font or the
     * large font; any other font gets the large values.
     */
    private int charWidth = 0;
    private byte lineHeight = 0;
    /**
     * Used both as the outer margin and as the gap between characters when counting chars per
     * line.
     */
    private int horizontalMargin = 1;
    /**
     * Used as the top margin and as the gap between lines.
     */
    private int verticalMargin = 4;
    private byte charsPerLine = 0;
    private byte linesPerPage = 0;
    private int maxChars = 0;
    private byte lineCount = 0;
    // 0 idle, 1 opening, 2 showing, 3 closing
    private byte state = 0;
    /**
     * Animated band size: height grows and shrinks in steps of 16, width in steps of 32; both
     * start from 0, so the closing steps reach 0 exactly.
     */
    private int revealHeight = 0;
    private int revealWidth = 0;
    private int totalHeight = 0;
    private int textColor = 0xFFFFFF;

    /**
     * Fills only text, which drawWrappedTextPage draws; drawTextPage without auto-advance reads
     * lines instead.
     */
    public final void startText(Font font, int duration, int color, String text) {
        this.font = font;
        // duration is in seconds.
        this.pageDelay = duration * 1000;
        this.textColor = color;

        this.charWidth = this.font == Fonts.smallFont ? Fonts.smallCharWidth : Fonts.largeCharWidth;
        this.lineHeight = this.font == Fonts.smallFont ? Fonts.smallLineHeight : Fonts.largeLineHeight;

        // With a 240-pixel screen and 12-pixel chars: (240 - 2) / 13 = 18 chars per line; a
        // 320-pixel screen with 16-pixel lines gives (320 - 8) / 20 = 15 lines.
        this.charsPerLine = (byte) ((Device.screenWidth -
                                     2 * this.horizontalMargin) / (this.charWidth +
                this.horizontalMargin));
        this.linesPerPage = (byte) ((Device.screenHeight -
                                     2 * this.verticalMargin) / (this.lineHeight +
                this.verticalMargin));

        // Longer text is cut to this many chars by splitText; 18 × 15 gives 270.
        this.maxChars = this.charsPerLine * this.linesPerPage;

        splitText(text);

        this.revealHeight = 0;
        this.revealWidth = 0;
        // Band height is the line slots plus a margin above and below; 3 lines of 16 pixels give 3
        // × 20 + 8 = 68.
        this.totalHeight = this.lineCount * (this.lineHeight + this.verticalMargin) +
                           2 * this.verticalMargin;
        this.state = 1;
    }

    public final void startLines(boolean autoAdvance, Font font, int duration, int color,
                                 String[] text) {

        this.autoAdvance = autoAdvance;
        this.font = font;
        this.pageDelay = duration * 1000;
        this.textColor = color;

        this.lines = text;
        this.charWidth = this.font == Fonts.smallFont ? Fonts.smallCharWidth : Fonts.largeCharWidth;
        this.lineHeight = this.font == Fonts.smallFont ? Fonts.smallLineHeight : Fonts.largeLineHeight;
        this.charsPerLine = (byte) ((Device.screenWidth -
                                     2 * this.horizontalMargin) / (this.charWidth +
                this.horizontalMargin));
        this.linesPerPage = (byte) ((Device.screenHeight -
                                     2 * this.verticalMargin) / (this.lineHeight +
                this.verticalMargin));
        this.maxChars = this.charsPerLine * this.linesPerPage;

        // Auto-advance wraps the current element into text; otherwise every element is one line
        // and no wrapping happens.
        if (this.autoAdvance) {
            splitText(this.lines[this.lineIndex]);
        } else {
            this.lineCount = (byte) this.lines.length;
        }

        this.revealHeight = 0;
        this.revealWidth = 0;
        this.totalHeight = this.lineCount * (this.lineHeight + this.verticalMargin) +
                           2 * this.verticalMargin;
        this.state = 1;
    }

    /**
     * Loads both scroll images before setting up; totalHeight reserves one extra line slot, which
     * drawChapterTitle leaves empty after the first line.
     */
    public final void loadAndStart(Font font, int duration, int color, String[] text) {
        try {
            this.scrollCapImage = Assets.loadImage("/c/f/scroll_c");
            this.scrollBodyImage = Assets.loadImage("/c/f/scroll_b");
        } catch (IOException ex) {
            Log.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" +
                    ex);
            Log.println("@<com.molyfun.engine._talk.Draw_tips.setDraw_Chapter> createImg");
            ex.printStackTrace();
            Log.flush();

            // The alert is skipped only when both hideErrors and releaseBuild are true; setup
            // continues either way.
            if (!Device.hideErrors || !Device.releaseBuild) {
                Alert alert = new Alert(ex.toString(),
                        "@<com.molyfun.engine._talk.Draw_tips.setDraw_Chapter> createImg 出现异常!",
                        null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                XSCQ.getDisplay().setCurrent(alert);
            }
        }

        this.font = font;
        this.pageDelay = duration * 1000;
        this.textColor = color;

        this.lines = text;
        this.charWidth = this.font == Fonts.smallFont ? Fonts.smallCharWidth : Fonts.largeCharWidth;
        this.lineHeight = this.font == Fonts.smallFont ? Fonts.smallLineHeight : Fonts.largeLineHeight;

        this.revealWidth = 0;
        // With 3 lines of 16 pixels: 4 + 4 × 20 = 84.
        this.totalHeight = this.verticalMargin +
                           (this.lines.length + 1) * (this.lineHeight + this.verticalMargin);
        this.state = 1;
    }

    /**
     * Truncates to maxChars and counts lines by rounding up: 40 chars at 18 per line give 40 / 18
     * = 2 with remainder 4, so 3 lines; empty text gives 0 lines and a band of only the two
     * margins.
     */
    private void splitText(String text) {
        this.text = (text.length() > this.maxChars) ?
                    text.substring(0, this.maxChars) : text;
        this.lineCount = (byte) (this.text.length() / this.charsPerLine);

        if (this.text.length() % this.charsPerLine > 0) {
            this.lineCount++;
        }

        this.totalHeight = this.lineCount * (this.lineHeight + this.verticalMargin) +
                           2 * this.verticalMargin;
    }

    /**
     * Restarts the timer for the new page; after the last element the panel goes straight to
     * closing.
     */
    private void nextLine() {
        this.lineIndex++;

        if (this.lineIndex < this.lines.length) {
            splitText(this.lines[this.lineIndex]);
            this.pageStartTime = System.currentTimeMillis();
        } else {
            this.state = 3;
        }
    }

    /**
     * Returns to idle and releases images and text so they can be collected; the next start call
     * must set everything up again.
     */
    private void resetPanel() {
        this.autoAdvance = false;
        this.lines = null;
        this.scrollBodyImage = null;
        this.scrollCapImage = null;
        this.state = 0;
        this.pageDelay = 0;
        this.lineIndex = 0;
        this.font = null;

        ResourceManager.release();
        System.gc();
    }

    /**
     * Draws one frame and advances the state; each frame draws only the band part for the current
     * phase.
     */
    public final void drawTextPage(Graphics g) {
        g.setColor(0x000000);
        g.setFont(this.font);

        switch (this.state) {
            case 1:
                // On a 240-pixel screen the width goes 32, 64 … 224, then 256 on the eighth frame,
                // after which the height phase begins.
                if (this.revealWidth < Device.screenWidth) {
                    this.revealWidth += 32;
                    g.fillRect((Device.screenWidth - this.revealWidth) / 2, Device.centerY, this.revealWidth, 4);
                    break;
                }
                if (this.revealHeight < this.totalHeight) {
                    this.revealHeight += 16;
                    g.fillRect(0, (Device.screenHeight - this.revealHeight) / 2, Device.screenWidth, this.revealHeight);
                    break;
                }

                // The timer starts only when a delay is set, since without one only updateState
                // can end the page.
                this.state = 2;

                if (this.pageDelay > 0) {
                    this.pageStartTime = System.currentTimeMillis();
                }

                break;
            case 2:
                // The full band is redrawn every frame, centred vertically on totalHeight.
                g.fillRect(0, (Device.screenHeight - this.totalHeight) / 2, Device.screenWidth, this.totalHeight);
                g.setColor(this.textColor);

                // Each element of lines is one row at y = top + verticalMargin + li × (lineHeight
                // + verticalMargin).
                if (!this.autoAdvance) {
                    for (byte li = 0; li < this.lineCount; li = (byte) (li + 1)) {
                        g.drawString(this.lines[li], Device.centerX,
                                     (Device.screenHeight - this.totalHeight) / 2 + this.verticalMargin +
                                     li * (this.lineHeight + this.verticalMargin), Graphics.HCENTER | Graphics.TOP);
                    }
                } else if (this.lineCount == 1) {
                    g.drawString(this.text, Device.centerX, (Device.screenHeight - this.totalHeight) / 2 + this.verticalMargin,
                                 Graphics.HCENTER | Graphics.TOP);
                } else {
                    // Rows are fixed-width slices of text; 40 chars at 18 per line give 0–18,
                    // 18–36, then the remainder from 36.
                    for (byte li = 0; li < this.lineCount; li++) {
                        g.drawString(
                                (this.text.length() - li * this.charsPerLine <=
                                 this.charsPerLine) ?
                                this.text.substring(li * this.charsPerLine) : this.text.substring(
                                        li *
                                        this.charsPerLine,
                                        li *
                                        this.charsPerLine +
                                        this.charsPerLine),
                                Device.centerX,
                                (Device.screenHeight -
                                 this.totalHeight) /
                                2 +
                                this.verticalMargin +
                                li * (this.lineHeight +
                                      this.verticalMargin),
                                Graphics.HCENTER | Graphics.TOP);
                    }
                }

                // Once the delay has passed, auto-advance shows the next page and otherwise the
                // panel starts closing.
                if (this.pageDelay > 0 && System.currentTimeMillis() - this.pageStartTime >
                    this.pageDelay) {
                    if (this.autoAdvance) {
                        nextLine();
                    } else {

                        this.state = 3;
                    }
                }
                break;
            case 3:
                // Closes in reverse order: height first, then the width strip; reset happens on
                // the frame after both reach 0.
                if (this.revealHeight > 0) {
                    this.revealHeight -= 16;
                    g.fillRect(0, (Device.screenHeight - this.revealHeight) / 2, Device.screenWidth, this.revealHeight);
                    break;
                }
                if (this.revealWidth > 0) {
                    this.revealWidth -= 32;
                    g.fillRect((Device.screenWidth - this.revealWidth) / 2, Device.centerY, this.revealWidth, 4);

                    break;
                }
                resetPanel();
        }
    }

    /**
     * Same animation as drawTextPage, but the body is always the wrapped text, whatever
     * autoAdvance is.
     */
    public final void drawWrappedTextPage(Graphics g) {
        g.setColor(0x000000);
        g.setFont(this.font);

        switch (this.state) {
            case 1:
                if (this.revealWidth < Device.screenWidth) {
                    this.revealWidth += 32;
                    g.fillRect((Device.screenWidth - this.revealWidth) / 2, Device.centerY, this.revealWidth, 4);

                    break;
                }
                if (this.revealHeight < this.totalHeight) {
                    this.revealHeight += 16;
                    g.fillRect(0, (Device.screenHeight - this.revealHeight) / 2, Device.screenWidth, this.revealHeight);
                    break;
                }

                this.state = 2;

                if (this.pageDelay > 0) {
                    this.pageStartTime = System.currentTimeMillis();
                }
                break;
            case 2:
                g.fillRect(0, (Device.screenHeight - this.totalHeight) / 2, Device.screenWidth, this.totalHeight);
                g.setColor(this.textColor);

                // A single line skips slicing and draws text whole.
                if (this.lineCount == 1) {
                    g.drawString(this.text, Device.centerX, (Device.screenHeight - this.totalHeight) / 2 + this.verticalMargin,
                                 Graphics.HCENTER | Graphics.TOP);
                } else {
                    for (byte li = 0; li < this.lineCount; li++) {
                        g.drawString(
                                (this.text.length() - li * this.charsPerLine <=
                                 this.charsPerLine) ?
                                this.text.substring(li * this.charsPerLine) : this.text.substring(
                                        li *
                                        this.charsPerLine,
                                        li *
                                        this.charsPerLine +
                                        this.charsPerLine),
                                Device.centerX,
                                (Device.screenHeight -
                                 this.totalHeight) /
                                2 +
                                this.verticalMargin +
                                li * (this.lineHeight +
                                      this.verticalMargin),
                                Graphics.HCENTER | Graphics.TOP);
                    }
                }

                if (this.pageDelay > 0 && System.currentTimeMillis() - this.pageStartTime >
                    this.pageDelay) {
                    if (this.autoAdvance) {
                        nextLine();
                    } else {

                        this.state = 3;
                    }
                }
                break;
            case 3:
                if (this.revealHeight > 0) {
                    this.revealHeight -= 16;
                    g.fillRect(0, (Device.screenHeight - this.revealHeight) / 2, Device.screenWidth, this.revealHeight);

                    break;
                }
                if (this.revealWidth > 0) {
                    this.revealWidth -= 32;
                    g.fillRect((Device.screenWidth - this.revealWidth) / 2, Device.centerY, this.revealWidth, 4);

                    break;
                }
                resetPanel();
        }
    }

    /**
     * Clips to the revealed width and the cap image height, tiles the scroll body, writes the
     * lines, then draws both caps unclipped at the edges of the revealed region.
     */
    public final void drawChapterTitle(Graphics g) {
        g.setFont(this.font);
        g.setClip((Device.screenWidth - this.revealWidth) / 2, Device.centerY - this.scrollCapImage.getHeight() / 2,
                  this.revealWidth, this.scrollCapImage.getHeight());
        g.setColor(this.textColor);

        // Scroll body is tiled in 16-pixel segments
        for (byte li = 0; li < (byte) (this.revealWidth / 16); li++) {
            DrawUtil.drawImage(this.scrollBodyImage, g, (Device.screenWidth -
                    this.revealWidth) / 2 +
                  li * 16, Device.centerY + 8, 6, 0);
        }

        for (byte li = 0; li < this.lines.length; li++) {
            g.drawString(this.lines[li], Device.centerX, Device.centerY -
                         this.totalHeight / 2 + this.verticalMargin + (
                                 (li > 0) ? li +
                                 1 : li) * (this.lineHeight + this.verticalMargin) + 8,
                         Graphics.HCENTER | Graphics.TOP);
        }

        FocusScreen.resetClip(g);
        DrawUtil.drawImage(this.scrollCapImage, g, (Device.screenWidth - this.revealWidth) / 2, Device.centerY, 10, 0);
        DrawUtil.drawImage(this.scrollCapImage, g, Device.centerX + this.revealWidth / 2, Device.centerY, 6, 0);

        switch (this.state) {
            case 1:
                // Only width animates here, and it stops 64 pixels short of the screen width.
                if (this.revealWidth < Device.screenWidth - 64) {
                    this.revealWidth += 32;
                    break;
                }
                this.state = 2;

                if (this.pageDelay > 0) {
                    this.pageStartTime = System.currentTimeMillis();
                }
                break;
            case 2:
                if (this.pageDelay > 0 && System.currentTimeMillis() - this.pageStartTime >
                    this.pageDelay) {
                    if (this.autoAdvance) {
                        nextLine();
                    } else {

                        this.state = 3;
                    }
                }
                break;
            case 3:
                // Closing shrinks width by 32 per frame, then resets on the frame where it is
                // already 0.
                if (this.revealWidth > 0) {
                    this.revealWidth -= 32;
                } else {
                    resetPanel();
                }
                break;
        }
    }

    /**
     * Ends a page only when no delay is set, the case the timed checks in the draw methods never
     * handle: an auto-advancing panel moves to its next string, and any other panel starts
     * closing.
     */
    public final void updateState() {
        switch (this.state) {
            case 2:
                if (this.pageDelay <= 0) {
                    if (this.autoAdvance) {
                        nextLine();
                    } else {

                        this.state = 3;
                    }
                }
                break;
        }
    }
}
