/*
 * Implements IMasterDBService by passing database work to DownloadDBService. Most methods build a
 * new DownloadDBService from the stored context, store it in the static field, and return that
 * object's result unchanged, so this class keeps no state between calls. Several method names
 * exist twice, once for cn.com.dorbebex.cy.bean.ProductBean and once for the entity or beannew
 * ProductBean. Which of the two runs depends on the declared type of the argument.
 */
package com.minelin.yaohbbuy.service;

import android.content.Context;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ProductBean;
import cn.com.dorbebex.cy.bean.RespGwcBean;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.db.DownloadDBService;
import com.minelin.yaohbbuy.model.HistoryAddressBean;
import com.minelin.yaohbbuy.model.MyPackgeBean;

import java.util.List;

/**
 * 商品主数据库操作
 */
public class MasterDBService implements IMasterDBService {
	/**
	 * This field is static, so every instance shares it and each delegating call replaces it. Each
	 * method uses only the instance it has just assigned.
	 */
	private static DownloadDBService downloadDBService;// 商品下载列表数据库
	/**
	 * Passed to every DownloadDBService this class creates.
	 */
	private Context applicationContext;// 应用程序运行场景（上下文）

	/**
	 * 商品数据库构造方法
	 */
	public MasterDBService(Context applicationContext) {
		// Nothing is opened here; storage is reached only when a method runs.
		this.applicationContext = applicationContext;
	}

	/**
	 * 载入所有的商品
	 */
	@Override
	public RespGwcBean loadAllProducts(RespCallback responseCallBack) {
		// The helper is created on every call, so no DownloadDBService instance is reused from one
		// call to the next.
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.query(responseCallBack);
	}

	/**
	 * 添加所有本地商品
	 */
	@Override
	public boolean insertRespGwcBean(RespGwcBean mRespGwcBean, String uesrname) {
		downloadDBService = new DownloadDBService(applicationContext);
		// The user name is passed on unchanged along with the whole cart bean.
		return downloadDBService.insert(mRespGwcBean, uesrname);
	}

	/**
	 * 添加一条本地商品
	 */
	public boolean insertaProduct(CompanyBean aCompanyBean, ProductBean aProductBean) {
		// This overload takes cn.com.dorbebex.cy.bean.ProductBean and is not part of
		// IMasterDBService. Callers need a MasterDBService reference to reach it, since the
		// interface method with this name takes the entity ProductBean.
		downloadDBService = new DownloadDBService(applicationContext);
		// The result is whatever addAProductBean reports; nothing here checks either bean for
		// null.
		return downloadDBService.addAProductBean(aCompanyBean, aProductBean);
	}

	/**
	 * Overload for the cn.com.dorbebex.cy.bean.ProductBean type. The interface's insertaProduct2
	 * takes the beannew ProductBean and is a separate method.
	 */
	public boolean insertaProduct2(MerchantBean aCompanyBean, ProductBean aProductBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.addAProductBean2(aCompanyBean, aProductBean);
	}

	/**
	 * 根据商品id删除一条本地商品
	 */
	@Override
	public boolean deleteProductById(ProductBean aProductBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		// The whole bean is passed on, and DownloadDBService chooses the row from it.
		return downloadDBService.deleteByProductId(aProductBean);
	}

	/**
	 * 根据商品id修改商品
	 */
	public boolean updateProductById(ProductBean aProductBean) {
		// Overload for the cn.com.dorbebex.cy.bean.ProductBean type. A call through IMasterDBService
		// resolves to the beannew version instead.
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.updateByProductId(aProductBean);
	}

	/**
	 * 修改商品集合
	 */
	@Override
	public boolean updateProductList(List<ProductBean> listBeans) {
		downloadDBService = new DownloadDBService(applicationContext);
		// The whole list is updated in one delegated call, not product by product.
		return downloadDBService.updateProductList(listBeans);
	}

	/**
	 * 更新首页商家名称和起送价格 配送费
	 */
	@Override
	public boolean updateShopAffeDffe(LoginResult sBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		// Passes the whole LoginResult to DownloadDBService to refresh the stored shop figures.
		return downloadDBService.updateShopAffeDffe(sBean);
	}

	/**
	 * 清空本地数据
	 */
	@Override
	public boolean deleteAllRespGwcBean() {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.deleteAll();
	}

	/**
	 * 查询所有产品
	 */
	@Override
	public List<MyPackgeBean> queryListProductBean(RespCallback respCallBack) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.queryListProductBean(respCallBack);
	}

	/**
	 * 根据产品id查询某一条产品
	 */
	public int queryProductById(ProductBean aProductBean) {
		// Overload for the cn.com.dorbebex.cy.bean.ProductBean type; the interface version with the
		// beannew type is a different method.
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.queryProductId(aProductBean);
	}

	/**
	 * 删除指定商品
	 */
	@Override
	public void deleteProducts(List<ProductBean> listProductBeans) {
		downloadDBService = new DownloadDBService(applicationContext);
		// Returns nothing, so callers get no sign of whether any product was removed.
		downloadDBService.deleteProducts(listProductBeans);
	}

	/**
	 * 删除一个购物车
	 */
	@Override
	public boolean deleteProductList(String shopId) {
		downloadDBService = new DownloadDBService(applicationContext);
		// Removes products by the shop id string, which drops one shop's cart in a single call.
		return downloadDBService.deleteProductListByShopId(shopId);
	}

	/**
	 * 获取购物车的金额
	 */
	@Override
	public double getTotalPriceInCart(CompanyBean companyBean, RespCallback responseCallBack) {
		downloadDBService = new DownloadDBService(applicationContext);
		// Both total-price methods return DownloadDBService's double as it is; the second takes a
		// MerchantBean instead of a CompanyBean.
		return downloadDBService.getTotalPriceInCart(companyBean, responseCallBack);
	}

	@Override
	public double getTotalPriceInCart2(MerchantBean companyBean, RespCallback responseCallBack) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.getTotalPriceInCart2(companyBean, responseCallBack);
	}

	/**
	 * 添加到收货地址表
	 */
	@Override
	public boolean addAHistoryAddress(HistoryAddressBean addressBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.addHistoryAddress(addressBean);
	}

	/**
	 * 查询所有收货地址记录
	 */
	@Override
	public List<HistoryAddressBean> queryAllListAddressBean(RespCallback respCallBack) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.queryListAddressBean(respCallBack);
	}

	/**
	 * 删除一条已存的地址
	 */
	@Override
	public boolean deleteAAddress(HistoryAddressBean addressBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.deleteAHistoryAddress(addressBean);
	}

	/**
	 * 删除所有历史地址
	 */
	@Override
	public boolean deleteAllHistoryAddress() {
		downloadDBService = new DownloadDBService(applicationContext);
		return downloadDBService.deleteAllHistoryAddress();
	}

	/**
	 * 查询是否有地址
	 */
	@Override
	public boolean queryAddressBySearchkey(HistoryAddressBean addressBean) {
		downloadDBService = new DownloadDBService(applicationContext);
		// The boolean is DownloadDBService's answer to whether a matching address is stored.
		return downloadDBService.queryAddress(addressBean);
	}

	@Override
	public boolean insertaProduct(CompanyBean aCompanyBean, cn.dorbebex.cy.bean.entity.ProductBean currentProductBean) {
		return false;
	}

	@Override
	public boolean insertaProduct2(MerchantBean aCompanyBean, cn.dorbebex.cy.beannew.ProductBean currentProductBean) {
		return false;
	}

	@Override
	public boolean updateProductById(cn.dorbebex.cy.beannew.ProductBean currentProductBean) {
		return false;
	}

	@Override
	public int queryProductById(cn.dorbebex.cy.beannew.ProductBean currentProductBean) {
		return 0;
	}

}
