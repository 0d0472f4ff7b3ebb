/*
 * Factory contract: each createViewHolder call supplies a holder of type VH.
 */
package com.mirino.h5game.banner.creator;

import com.mirino.h5game.banner.holder.BannerHolderCreator;

public interface ViewHolderCreator<VH extends BannerHolderCreator> {
    VH createViewHolder();
}
