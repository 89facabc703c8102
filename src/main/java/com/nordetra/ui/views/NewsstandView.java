/*
 * Bottom toolbar for reading newspapers that animates between three heights: hidden, a 56 dp
 * action bar, and the full inflated height that also shows a horizontal strip of newspapers. After
 * Dagger injection, init inflates the layout and wires the share, favorite, external-browser and
 * handle taps; onLayout then records the full height once and collapses the view to the bar. The
 * show and hide methods share the flags barHidden, newspapersHidden, newspaperBarDisabled and
 * animationRunning, and each refuses to start while a resize is still running. setNewspapers must
 * run before the strip can open or be scrolled, since it loads the list, builds the layout manager
 * and clears the disabled flag.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.ui.adapters.NewspapersBarAdapter;
import com.nordetra.utils.Preference;
import com.nordetra.utils.ResizeAnimation;

import java.util.List;

import javax.inject.Inject;

public class NewsstandView extends FrameLayout {
    /**
     * Duration in ms, shared by the resize animations and the arrow spin.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final int BOTTOM_BAR_HEIGHT_DP = 56;
    /**
     * Number of strip items that span the screen width in each orientation; getNewspaperItemWidth
     * divides the screen width by these.
     */
    private static final float AMOUNT_OF_NEWS_LANDSCAPE = 10.9f;
    private static final float AMOUNT_OF_NEWS_PORTRAIT = 6.3f;

    @Inject
    DiarioService diarioService;

    @Inject
    Preference preference;

    /**
     * Full height in px, captured on the first layout; -1 means not yet measured and is what
     * triggers the collapse in onLayout.
     */
    int height = -1;
    boolean barHidden = false;
    boolean newspapersHidden = false;
    /**
     * Starts true, so the strip can't open until setNewspapers loads a non-empty list.
     */
    boolean newspaperBarDisabled = true;
    List<Diario> diarios;

    private LinearLayout mainView;
    private RecyclerView rvNewspapersBar;
    private LinearLayoutManager horizontalLayoutManager;

    private OnNewsstandActionSelectedListener onNewsstandActionSelectedListener;

    public NewsstandView(Context context) {
        this(context, null);
    }

    public NewsstandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsstandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On first layout remember the full height, then collapse to the bottom bar only
        if (changed && height == -1) {
            // Sets the layout param directly rather than animating, so the first frame shows only
            // the bar; newspapersHidden is then set to match.
            height = bottom - top;
            mainView.getLayoutParams().height = dpToPx(BOTTOM_BAR_HEIGHT_DP);
            mainView.requestLayout();

            newspapersHidden = true;
        }
    }

    private void init() {
        // Injection must come first, because preference is read further down to decide on the
        // external-browser button.
        DiariosApplication.get().getAppComponent().inject(this);
        // Clears any children before inflating; inflating with attach set to true adds the layout
        // to this frame.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_newsstand, this, true);

        mainView = view.findViewById(R.id.ll_newsstand);
        View newspaperBar = view.findViewById(R.id.ll_tl_newspapers);
        newspaperBar.setVisibility(View.VISIBLE);
        rvNewspapersBar = view.findViewById(R.id.rv_newspapers_bar);
        rvNewspapersBar.setVisibility(View.VISIBLE);

        View navigation = findViewById(R.id.rl_newspaper_navigation);
        navigation.setVisibility(VISIBLE);

        ImageView share = findViewById(R.id.iv_share);
        share.setColorFilter(getResources().getColor(R.color.white));
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is registered are dropped rather than failing;
                // the other buttons do the same.
                if (onNewsstandActionSelectedListener != null) {
                    onNewsstandActionSelectedListener.onShare();
                }
            }
        });

        // The external-browser button is made visible and wired only when the preference is on;
        // otherwise it stays as the layout defines it.
        if (preference.getExternalBrowser()) {
            ImageView iv_external_browser = findViewById(R.id.iv_external_browser);
            iv_external_browser.setVisibility(View.VISIBLE);
            iv_external_browser.setColorFilter(getResources().getColor(R.color.white));
            iv_external_browser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNewsstandActionSelectedListener != null) {
                        onNewsstandActionSelectedListener.onOpenExternalBrowser();
                    }
                }
            });
        }

        ImageView addFavorite = findViewById(R.id.iv_add_favorite);
        addFavorite.setVisibility(View.VISIBLE);
        addFavorite.setColorFilter(getResources().getColor(R.color.white));
        addFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNewsstandActionSelectedListener != null) {
                    onNewsstandActionSelectedListener.onSetAsFavorite();
                }
            }
        });

        ImageView ivHandler = findViewById(R.id.iv_newspapers_bar_handler);
        ivHandler.setColorFilter(getResources().getColor(R.color.white));
        ivHandler.setVisibility(View.VISIBLE);
        // The whole navigation row, not just the arrow, toggles the strip; both branches do
        // nothing while the strip is disabled or a resize runs.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newspapersHidden) {
                    showNewspapers();
                } else {
                    hideNewspapers();
                }
            }
        });
    }

    /**
     * Swaps the arrow drawable (down when the strip is hidden, up when shown) and spins it 180
     * degrees around its centre; fillAfter keeps the final rotation once the run ends. Does
     * nothing while the strip is disabled.
     */
    private void rotateArrow(boolean newspaperBarIsHidden) {
        if (newspaperBarDisabled) {
            return;
        }

        ImageView imageView = findViewById(R.id.iv_newspapers_bar_handler);

        RotateAnimation anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(ANIMATION_DURATION);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);

        if (newspaperBarIsHidden) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
        }

        anim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(anim);
    }

    public void changeArrowVisibility(int visibility) {
        ImageView imageView = findViewById(R.id.iv_newspapers_bar_handler);
        imageView.setVisibility(visibility);
    }

    public void changeHeartVisibility(int visibility) {
        ImageView imageView = findViewById(R.id.iv_add_favorite);
        imageView.setVisibility(visibility);
    }

    /**
     * Converts using the system density and truncates: 56 dp at density 2.625 gives 147.0, so 147
     * px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Brings back the bar only. It runs only when both the bar and the strip are hidden and no
     * resize is running, and it leaves the strip collapsed.
     */
    public void showAll() {
        if (animationRunning || !newspapersHidden || !barHidden) {
            return;
        }
        newspapersHidden = true;
        barHidden = false;

        // The bar height in px and 0 go to ResizeAnimation, and the shared listener is attached so
        // animationRunning tracks this run.
        ResizeAnimation resizeAnim = new ResizeAnimation(
                mainView,
                dpToPx(BOTTOM_BAR_HEIGHT_DP),
                0);

        resizeAnim.setDuration(ANIMATION_DURATION);
        resizeAnim.setAnimationListener(animationListener);
        mainView.startAnimation(resizeAnim);
        rotateArrow(true);
    }

    /**
     * Collapses everything in one resize. margin adds the bar height if the bar shows, and the
     * strip part (height minus bar) if the strip is open. With density 2 and height 400 px the bar
     * is 112 and the strip 288, so a fully open view gets margin 400 and ResizeAnimation receives
     * -400 and 400.
     */
    public void hideAll() {
        if (animationRunning) {
            return;
        }
        int margin = 0;
        if (!barHidden) {
            margin += dpToPx(BOTTOM_BAR_HEIGHT_DP);
        }
        boolean newspapersHiddenFlag = false;
        if (!newspapersHidden) {
            margin += height - dpToPx(BOTTOM_BAR_HEIGHT_DP);
        } else {
            newspapersHiddenFlag = true;
        }

        newspapersHidden = true;
        barHidden = true;
        ResizeAnimation resizeAnim = new ResizeAnimation(
                mainView,
                -margin,
                margin);

        resizeAnim.setDuration(ANIMATION_DURATION);
        resizeAnim.setAnimationListener(animationListener);
        mainView.startAnimation(resizeAnim);
        // Passes true (down arrow) when the strip had been open and false (up arrow) when it was
        // already closed, using the state saved before both flags were overwritten.
        rotateArrow(!newspapersHiddenFlag);
    }

    /**
     * Shrinks by the strip part only, height minus bar: with height 400 and a 112 px bar,
     * ResizeAnimation gets -288 and 400. The arrow is refreshed even when the strip was already
     * hidden.
     */
    public void hideNewspapers() {
        if (animationRunning || newspaperBarDisabled) {
            return;
        }
        if (!newspapersHidden) {
            newspapersHidden = true;

            ResizeAnimation resizeAnim = new ResizeAnimation(
                    mainView,
                    -(height - dpToPx(BOTTOM_BAR_HEIGHT_DP)),
                    height);

            resizeAnim.setDuration(ANIMATION_DURATION);
            resizeAnim.setAnimationListener(animationListener);
            mainView.startAnimation(resizeAnim);
        }
        rotateArrow(true);
    }

    /**
     * Mirror of hideNewspapers: grows by height minus bar, starting from the bar height (for
     * example 288 and 112), and clears newspapersHidden before the animation starts.
     */
    public void showNewspapers() {
        if (animationRunning || newspaperBarDisabled) {
            return;
        }
        if (newspapersHidden) {
            newspapersHidden = false;

            ResizeAnimation resizeAnim = new ResizeAnimation(
                    mainView,
                    height - dpToPx(BOTTOM_BAR_HEIGHT_DP),
                    dpToPx(BOTTOM_BAR_HEIGHT_DP));

            resizeAnim.setDuration(ANIMATION_DURATION);
            resizeAnim.setAnimationListener(animationListener);
            mainView.startAnimation(resizeAnim);
        }
        rotateArrow(false);
    }

    /**
     * Shared by every resize animation, so animationRunning blocks new show or hide calls from the
     * start to the end of each one.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animationRunning = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animationRunning = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    private boolean animationRunning = false;

    /**
     * Maps a scroll-driven visibility to hideAll on GONE while the bar shows, and to showAll on
     * VISIBLE while it is hidden; INVISIBLE and repeated calls do nothing.
     */
    public void setVisibilityByScroll(int visibility) {
        if (visibility == View.GONE && !barHidden) {
            hideAll();
        }

        if (visibility == View.VISIBLE && barHidden) {
            showAll();
        }
    }

    /**
     * Returns the screen width divided by the count for the current orientation, truncated: 1080
     * px portrait / 6.3 = 171.4, so 171 px; 1920 px landscape / 10.9 = 176.1, so 176 px.
     */
    private int getNewspaperItemWidth() {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);

        float screenDimen;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenDimen = size.x / AMOUNT_OF_NEWS_PORTRAIT;
        } else {
            screenDimen = size.x / AMOUNT_OF_NEWS_LANDSCAPE;
        }

        return (int) screenDimen;
    }

    /**
     * Loads the newspapers for a shelf section with status true and no name filter, then builds a
     * fresh horizontal layout manager and an adapter sized by getNewspaperItemWidth.
     */
    public void setNewspapers(Long seccionEstanteId, OnNewspaperSelectedListener onNewspaperSelectedListener) {
        diarios = diarioService.getDiariosBySeccionEstanteAndStatusAndNombre(seccionEstanteId, true, null);

        rvNewspapersBar.setHasFixedSize(true);

        horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvNewspapersBar.setLayoutManager(horizontalLayoutManager);

        NewspapersBarAdapter adapter = new NewspapersBarAdapter(diarios, getContext(), getNewspaperItemWidth(), onNewspaperSelectedListener);
        rvNewspapersBar.setAdapter(adapter);
        rvNewspapersBar.setFocusable(false);
        // An empty list disables the strip and makes the handle INVISIBLE, which keeps its space
        // in the layout; any other list re-enables both.
        newspaperBarDisabled = diarios.size() == 0;
        ImageView ivHandler = findViewById(R.id.iv_newspapers_bar_handler);
        ivHandler.setVisibility(newspaperBarDisabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reloads the list for the newspaper's own section and matches by id with equals; returns 0
     * when nothing matches, the same value as a match in the first slot.
     */
    public int getNewspaperPosition(Diario diario) {
        List<Diario> diarios = diarioService.getDiariosBySeccionEstanteAndStatusAndNombre(diario.getSeccion(), true, null);
        for (int i = 0; i < diarios.size(); ++i) {
            if (diarios.get(i).getDiarioId().equals(diario.getDiarioId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scrolls so the selected item sits two slots (portrait) or four (landscape) from the left,
     * inset by a third of an item width; earlier positions are left alone. For example, portrait
     * position 5 with 171 px items puts item 3 at an offset of 57 px. Needs setNewspapers first,
     * which creates horizontalLayoutManager.
     */
    public void setSelectedItemOnBottomBar(int position) {
        int padding = getNewspaperItemWidth() / 3;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (position > 2) {
                horizontalLayoutManager.scrollToPositionWithOffset(position - 2, padding);
            }
        } else {
            if (position > 4) {
                horizontalLayoutManager.scrollToPositionWithOffset(position - 4, padding);
            }
        }
    }

    /**
     * Always makes the heart visible again, undoing changeHeartVisibility, then picks the filled
     * or the outline icon.
     */
    public void setCurrentUrlIsFavorite(boolean isFavorite) {
        ImageView ivAddFavorite = findViewById(R.id.iv_add_favorite);
        ivAddFavorite.setVisibility(View.VISIBLE);
        if (isFavorite) {
            ivAddFavorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            ivAddFavorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_outline));
        }
    }

    public void setOnNewsstandActionSelectedListener(OnNewsstandActionSelectedListener onNewsstandActionSelectedListener) {
        this.onNewsstandActionSelectedListener = onNewsstandActionSelectedListener;
    }
}
