package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractProducaoFuncao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

}
