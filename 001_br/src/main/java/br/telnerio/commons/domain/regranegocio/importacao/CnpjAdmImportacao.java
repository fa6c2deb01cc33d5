/*
 * Import handler whose method does nothing and, unlike the other handlers here, declares no
 * checked exception.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;

import java.io.InputStream;

public class CnpjAdmImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) {
    }

}
