package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
