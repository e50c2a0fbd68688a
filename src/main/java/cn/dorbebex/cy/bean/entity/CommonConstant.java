package cn.dorbebex.cy.bean.entity;

/***
 * 
 * <pre>
 * 泛用常量
 * </pre>
 * <p/>
 */
public class CommonConstant {
	/**
	 * 0: 失败
	 */
	public static final String FAIL = "0";
	/**
	 * 1: 成功
	 */
	public static final String SUCESS = "1";
	/**
	 * 03: 异常
	 */
	public static final String EXCEPTION = "03";

	/**
	 * 04: 服务内容为空
	 */
	public static final String SVCCONT_EMPTY = "04";

	/**
	 * 05: 公司列表为空
	 */
	public static final String COMPANY_ARE_EMPTY = "05";
	/**
	 * 06: 商品编码下架
	 */
	public static final String PROD_ONLINECHE_FAIL = "06";
	/**
	 * 07: 无商品信息
	 */
	public static final String PRODUCT_EMPTY = "07";
	/**
	 * 08: 库存不满足
	 */
	public static final String PROD_QUANTICHE_FAIL = "08";
	/**
	 * 09: 价格不符合要求（不满足积分处理规则）
	 */
	public static final String PROD_PRICECHE_FAIL = "09";
	/**
	 * 10: sum(微积分值)为空
	 */
	public static final String PROD_PRICE_WEI_SUM_EMPTY = "10";
	/**
	 * 11: 运费规则筛选失败
	 */
	public static final String POSTAGE_SEL_FAIL = "11";

	/**
	 * 12 商品重复
	 */
	public static final String PROD_REPEAT = "12";
	
}
