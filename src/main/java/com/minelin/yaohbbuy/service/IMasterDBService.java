/*
 * Contract for the app's local storage of cart products, shop figures and saved delivery
 * addresses; MasterDBService implements it by passing calls on to a DownloadDBService.
 */
package com.minelin.yaohbbuy.service;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ProductBean;
import cn.com.dorbebex.cy.bean.RespGwcBean;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.HistoryAddressBean;
import com.minelin.yaohbbuy.model.MyPackgeBean;

import java.util.List;

public interface IMasterDBService {

	/**
	 * The insert, update-by-id and query-by-id methods take the entity or beannew ProductBean. The
	 * delete and list-update methods take cn.com.dorbebex.cy.bean.ProductBean instead.
	 */
	public boolean insertaProduct(CompanyBean aCompanyBean, cn.dorbebex.cy.bean.entity.ProductBean aProductBean);

	public boolean insertaProduct2(MerchantBean aCompanyBean, cn.dorbebex.cy.beannew.ProductBean aProductBean);

	public boolean insertRespGwcBean(RespGwcBean aProductBean, String uesrname);

	/**
	 * Each cart total is returned as a double and the method also takes a RespCallback. The two
	 * variants differ only in taking a CompanyBean or a MerchantBean.
	 */
	public double getTotalPriceInCart(CompanyBean companyBean, RespCallback responseCallBack);

	public double getTotalPriceInCart2(MerchantBean companyBean, RespCallback responseCallBack);

	public void deleteProducts(List<ProductBean> listProductBeans);

	public boolean deleteProductById(ProductBean aProductBean);

	public boolean deleteProductList(String shopId);

	public boolean deleteAllRespGwcBean();

	public boolean updateProductById(cn.dorbebex.cy.beannew.ProductBean aProductBean);

	public boolean updateProductList(List<ProductBean> listBeans);

	// 更新首页商家名称和起送价格 配送费
	public boolean updateShopAffeDffe(LoginResult sBean);

	public RespGwcBean loadAllProducts(RespCallback responseCallBack);

	public List<MyPackgeBean> queryListProductBean(RespCallback respCallBack);

	/**
	 * Returns an int, not a boolean, unlike the other single-product methods.
	 */
	public int queryProductById(cn.dorbebex.cy.beannew.ProductBean aProductBean);

	public boolean addAHistoryAddress(HistoryAddressBean addressBean);

	public List<HistoryAddressBean> queryAllListAddressBean(RespCallback respCallBack);

	public boolean deleteAAddress(HistoryAddressBean addressBean);

	public boolean deleteAllHistoryAddress();

	public boolean queryAddressBySearchkey(HistoryAddressBean addressBean);

}
