/*
 * Translates int indexes through fourteen lookup channels, each pairing one Section that holds
 * explicit mappings with one IndexFlags that can veto an unmapped index. Each overridden lookup
 * first asks its Section for a position. A hit returns the item stored there. A miss returns the
 * input unchanged, unless it is non-negative and the paired flags report it through onDetach,
 * which yields -1. The set...Range methods fill the Sections and the select... methods call
 * getRecyclerView(mapped, true) on the flags, so both must run before lookups that should see
 * them. All state lives in public final fields that callers can also reach directly.
 */
package app.engine.util.IntIndex.AbstractIntIndex.mapping;

import app.engine.util.support.sparse.IndexFlags;
import app.engine.util.support.sparse.Section;

/**
 * Which Section pairs with which IndexFlags does not follow the field names (indexOfCard reads
 * rangeSection with getLottieView, for example), so read the method body before changing a field.
 */
public class IntIndex extends AbstractIntIndex {
    /**
     * Fourteen Section fields: each is read by exactly one lookup method and filled by exactly one
     * set...Range method here.
     */
    public final Section headerSection = new Section();
    public final Section footerSection = new Section();
    public final Section onDetach = new Section();
    public final Section bannerSection = new Section();
    public final Section titleSection = new Section();
    public final Section tailSection = new Section();
    public final Section contentSection = new Section();
    public final Section goodsList = new Section();
    public final Section getRecyclerView = new Section();
    public final Section rangeSection = new Section();
    public final Section detailSection = new Section();
    public final Section initRecyclerViews = new Section();
    public final Section pageSection = new Section();
    public final Section tipSection = new Section();
    /**
     * Fourteen IndexFlags fields: each is consulted only when its paired Section has no mapping,
     * and each is marked by exactly one select... method.
     */
    public final IndexFlags extraSection = new IndexFlags();
    public final IndexFlags overlaySection = new IndexFlags();
    public final IndexFlags cardSection = new IndexFlags();
    public final IndexFlags ivExpand = new IndexFlags();
    public final IndexFlags ivCollapse = new IndexFlags();
    public final IndexFlags moreSection = new IndexFlags();
    public final IndexFlags layoutLoading = new IndexFlags();
    public final IndexFlags ivSoundToggle = new IndexFlags();
    public final IndexFlags refreshTitle = new IndexFlags();
    public final IndexFlags getLottieView = new IndexFlags();
    public final IndexFlags isVipModeEnabled = new IndexFlags();
    public final IndexFlags getTitleText = new IndexFlags();
    public final IndexFlags getVideoUrl = new IndexFlags();
    public final IndexFlags getVipAdapter = new IndexFlags();

    @Override
    public int indexOfContent(int index) {
        // A negative result from findIndex means no mapping; only a non-negative result is passed
        // on to itemAt as a position.
        int mapped = contentSection.findIndex(index);
        if (mapped < 0) {
            // With index 5 unmapped, a false onDetach(5) yields 5 and a true one yields -1. With
            // index -3 the && short-circuits, so layoutLoading is never asked and -3 comes back as
            // is.
            return index >= 0 && layoutLoading.onDetach(index) ? -1 : index;
        }
        // The stored item at the mapped position is returned, not the position itself, so the
        // result can differ from both index and mapped.
        return contentSection.itemAt(mapped);
    }

    @Override
    public int indexOfTail(int index) {
        // Same pattern as indexOfContent, with moreSection as the fallback veto.
        int mapped = tailSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && moreSection.onDetach(index) ? -1 : index;
        }
        return tailSection.itemAt(mapped);
    }

    @Override
    public int getTitleText(int index) {
        int mapped = titleSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && ivCollapse.onDetach(index) ? -1 : index;
        }
        return titleSection.itemAt(mapped);
    }

    @Override
    public int indexOfHeader(int index) {
        int mapped = headerSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && extraSection.onDetach(index) ? -1 : index;
        }
        return headerSection.itemAt(mapped);
    }

    @Override
    public int indexOfCard(int index) {
        // Reads rangeSection with getLottieView as its veto; setRangeSection and selectLottieView
        // feed this lookup.
        int mapped = rangeSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && getLottieView.onDetach(index) ? -1 : index;
        }
        return rangeSection.itemAt(mapped);
    }

    @Override
    public int indexOfDetach(int index) {
        // The Section here is the field named onDetach, filled by setOnDetachRange, and the veto
        // is cardSection, marked by selectCardSection.
        int mapped = onDetach.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && cardSection.onDetach(index) ? -1 : index;
        }
        return onDetach.itemAt(mapped);
    }

    @Override
    public int layoutLoading(int index) {
        int mapped = pageSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && getVideoUrl.onDetach(index) ? -1 : index;
        }
        return pageSection.itemAt(mapped);
    }

    @Override
    public int indexOfMore(int index) {
        int mapped = tipSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && getVipAdapter.onDetach(index) ? -1 : index;
        }
        return tipSection.itemAt(mapped);
    }

    @Override
    public int indexOfFooter(int index) {
        int mapped = footerSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && overlaySection.onDetach(index) ? -1 : index;
        }
        return footerSection.itemAt(mapped);
    }

    @Override
    public int ivCollapse(int index) {
        // initRecyclerViews pairs with the getTitleText flags, so selectTitleText affects this
        // lookup rather than the method named getTitleText, which uses titleSection and
        // ivCollapse.
        int mapped = initRecyclerViews.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && getTitleText.onDetach(index) ? -1 : index;
        }
        return initRecyclerViews.itemAt(mapped);
    }

    @Override
    public int indexOfDetail(int index) {
        int mapped = detailSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && isVipModeEnabled.onDetach(index) ? -1 : index;
        }
        return detailSection.itemAt(mapped);
    }

    @Override
    public int indexOfRecycler(int index) {
        int mapped = getRecyclerView.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && refreshTitle.onDetach(index) ? -1 : index;
        }
        return getRecyclerView.itemAt(mapped);
    }

    @Override
    public int refreshTitle(int index) {
        int mapped = bannerSection.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && ivExpand.onDetach(index) ? -1 : index;
        }
        return bannerSection.itemAt(mapped);
    }

    /**
     * Despite its name, mapped is an index to mark in the getTitleText flags. Negative values are
     * dropped first, matching the lookups, which never consult flags for negative input. Marking
     * here can change ivCollapse(int) results for unmapped indexes.
     */
    public void selectTitleText(int mapped) {
        if (mapped < 0) return;

        getTitleText.getRecyclerView(mapped, true);
    }

    public void selectVipAdapter(int mapped) {
        if (mapped < 0) return;

        getVipAdapter.getRecyclerView(mapped, true);
    }

    /**
     * Marks the refreshTitle flags, which feed indexOfRecycler, not the refreshTitle lookup, which
     * reads ivExpand.
     */
    public void selectRefreshTitle(int mapped) {
        if (mapped < 0) return;

        refreshTitle.getRecyclerView(mapped, true);
    }

    public void selectMore(int mapped) {
        if (mapped < 0) return;

        moreSection.getRecyclerView(mapped, true);
    }

    public void selectIvCollapse(int mapped) {
        if (mapped < 0) return;

        ivCollapse.getRecyclerView(mapped, true);
    }

    /**
     * Range setters pass start and end straight to Section.setRange with no checks here, so any
     * ordering or bounds rule is Section's.
     */
    public void setOnDetachRange(int start, int end) {
        onDetach.setRange(start, end);
    }

    public void setBannerRange(int start, int end) {
        bannerSection.setRange(start, end);
    }

    public void setTailRange(int start, int end) {
        tailSection.setRange(start, end);
    }

    public void selectVideoUrl(int mapped) {
        if (mapped < 0) return;

        getVideoUrl.getRecyclerView(mapped, true);
    }

    public void selectVipMode(int mapped) {
        if (mapped < 0) return;

        isVipModeEnabled.getRecyclerView(mapped, true);
    }

    public void selectExtra(int mapped) {
        if (mapped < 0) return;

        extraSection.getRecyclerView(mapped, true);
    }

    public void selectCardSection(int mapped) {
        if (mapped < 0) return;

        cardSection.getRecyclerView(mapped, true);
    }

    public void selectLottieView(int mapped) {
        if (mapped < 0) return;

        getLottieView.getRecyclerView(mapped, true);
    }

    /**
     * ivExpand is the veto for refreshTitle(int), the lookup over bannerSection.
     */
    public void selectExpand(int mapped) {
        if (mapped < 0) return;

        ivExpand.getRecyclerView(mapped, true);
    }

    /**
     * layoutLoading flags are the veto for indexOfContent. They do not feed the layoutLoading(int)
     * lookup, which pairs pageSection with getVideoUrl.
     */
    public void selectLayoutLoading(int mapped) {
        if (mapped < 0) return;

        layoutLoading.getRecyclerView(mapped, true);
    }

    public void setTitleRange(int start, int end) {
        titleSection.setRange(start, end);
    }

    public void setTipRange(int start, int end) {
        tipSection.setRange(start, end);
    }

    public void setRecyclerRange(int start, int end) {
        getRecyclerView.setRange(start, end);
    }

    public void setContentRange(int start, int end) {
        contentSection.setRange(start, end);
    }

    public void setGoodsRange(int start, int end) {
        goodsList.setRange(start, end);
    }

    public void selectSoundToggle(int mapped) {
        if (mapped < 0) return;

        ivSoundToggle.getRecyclerView(mapped, true);
    }

    public void setRangeSection(int start, int end) {
        rangeSection.setRange(start, end);
    }

    public void setHeaderRange(int start, int end) {
        headerSection.setRange(start, end);
    }

    public void setPageRange(int start, int end) {
        pageSection.setRange(start, end);
    }

    public void selectOverlay(int mapped) {
        if (mapped < 0) return;

        overlaySection.getRecyclerView(mapped, true);
    }

    public void setDetailRange(int start, int end) {
        detailSection.setRange(start, end);
    }

    public void setFooterRange(int start, int end) {
        footerSection.setRange(start, end);
    }

    /**
     * The last of the fourteen lookups pairs goodsList with ivSoundToggle, fed by setGoodsRange
     * and selectSoundToggle.
     */
    @Override
    public int indexOfGoods(int index) {
        int mapped = goodsList.findIndex(index);
        if (mapped < 0) {
            return index >= 0 && ivSoundToggle.onDetach(index) ? -1 : index;
        }
        return goodsList.itemAt(mapped);
    }

    /**
     * Fills initRecyclerViews, the Section behind ivCollapse(int).
     */
    public void setInitRecyclerRange(int start, int end) {
        initRecyclerViews.setRange(start, end);
    }
}
