package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ReqRroductBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
