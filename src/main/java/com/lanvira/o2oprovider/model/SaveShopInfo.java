/*
 * Snapshot of the current shop, built once through its constructor and read back through getters,
 * with no setters. shopCode and paymentMethod are stored, but this class offers no getter for
 * them.
 */
package com.lanvira.o2oprovider.model;

import java.util.List;

/** The current shop as kept in Account.newShopInfo (JSON). */
public class SaveShopInfo {
    private int shopId;
    private String shopCode;
    private String shopName;
    private String shopLogo;
    private String detailedAddress;
    private int role;
    private int paymentMethod;
    /**
     * Holds the very list passed to the constructor, not a copy. Changes made through the caller's
     * list, or through getShopOperationTimeDto, show up in this object.
     */
    private List<ShopOperationTimeDtoBean> shopOperationTimeDto;

    /**
     * All eight values are set by position. role and paymentMethod are both ints, so passing them
     * in the wrong order compiles without complaint.
     */
    public SaveShopInfo(int shopId, String shopCode, String shopName, String shopLogo, String detailedAddress,
                        int role, int paymentMethod, List<ShopOperationTimeDtoBean> shopOperationTimeDto) {
        this.shopId = shopId;
        this.shopCode = shopCode;
        this.shopName = shopName;
        this.shopLogo = shopLogo;
        this.detailedAddress = detailedAddress;
        this.role = role;
        this.paymentMethod = paymentMethod;
        this.shopOperationTimeDto = shopOperationTimeDto;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public int getRole() {
        return role;
    }

    public List<ShopOperationTimeDtoBean> getShopOperationTimeDto() {
        return shopOperationTimeDto;
    }
}
