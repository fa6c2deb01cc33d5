/*
 * Carries the outcome of generating a remittance file: the id of the generated file and a
 * BancoOnlineRetorno, each null until its own setter is called and set independently of the other,
 * so callers check both before use.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;

public class GerarArquivoRemessaResult extends AbstractPojoSimplificado {
    private Long idArquivoRemessaGerado;
    private BancoOnlineRetorno bancoOnlineRetorno;

    public Long getIdArquivoRemessaGerado() {
        return idArquivoRemessaGerado;
    }

    public void setIdArquivoRemessaGerado(Long idArquivoRemessaGerado) {
        this.idArquivoRemessaGerado = idArquivoRemessaGerado;
    }

    public BancoOnlineRetorno getBancoOnlineRetorno() {
        return bancoOnlineRetorno;
    }

    public void setBancoOnlineRetorno(BancoOnlineRetorno bancoOnlineRetorno) {
        this.bancoOnlineRetorno = bancoOnlineRetorno;
    }
}
