package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class CommentsBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
