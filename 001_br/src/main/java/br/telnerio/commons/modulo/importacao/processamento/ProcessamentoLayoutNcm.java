/*
 * Maps one row of an NCM import layout onto an Ncm entity and stores it in the shared import
 * model, keyed by code. The row's code and exception code are looked up first. If a record exists
 * and overwriting is off, the row gets a warning and is skipped; otherwise the found record is
 * updated in place. Missing or invalid fields and repeated codes are recorded as errors, but the
 * row is still mapped and stored.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;

import unico.importacao.TabelaNcm;

public class ProcessamentoLayoutNcm extends ProcessamentoLayout<TabelaNcm>{

    @Override
    public void processarLayout(Sessao sessao, TabelaNcm tabela, final int linhaArquivo, final boolean atualizar) {
        
        Ncm obj = null;
        
        if (Util.stringNullOrEmpty(tabela.getCodigo())) {
            addErro(linhaArquivo, RegistroTabela.IiIIiiiiiiIiiI("")); 
        } else {
            obj = NcmRN.getInstance().buscarNcm(tabela.getCodigo().trim(), tabela.getCodigoexcecao().trim());
            // With overwriting enabled, the found record is kept and its fields are replaced
            // below.
            if(!this.isSobrescreverRegistros() && obj != null) {
                addAviso(linhaArquivo, MensagemItemBetha.IiIIiiiiiiIiiI("") + tabela.getCodigo() + RegistroTabela.IiIIiiiiiiIiiI(""));
                return;
            }
        }
        
        if (Util.stringNullOrEmpty(tabela.getTipo())) {
            addErro(linhaArquivo, MensagemItemBetha.IiIIiiiiiiIiiI("")); 
        } else if (!Util.stringExistsIn(tabela.getTipo(), "", "", RegistroTabela.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""))) {
            addErro(linhaArquivo, RegistroTabela.IiIIiiiiiiIiiI("")+tabela.getTipo()+MensagemItemBetha.IiIIiiiiiiIiiI("")); 
        }
        // NCM repeated within the same import
        if (this.getModel().getNcms().get(tabela.getCodigo().trim()) != null) {
            addErro(linhaArquivo, RegistroTabela.IiIIiiiiiiIiiI("")); 
        }
        
        // Reached with null when the code was empty or no stored NCM matched.
        if (obj == null) {
            obj = new Ncm();
        }
        
        obj.setCodigo(tabela.getCodigo());
        obj.setCodigoExcecao(tabela.getCodigoexcecao());
        obj.setDescricao(tabela.getDescricao());
        // The type is upper-cased and compared with a fixed literal; a match maps to PRODUTO and
        // any other value maps to SERVICO.
        obj.setTipo(tabela.getTipo().toUpperCase().equals("") ? TipoRegistroNcm.PRODUTO : TipoRegistroNcm.SERVICO);
        obj.setPercentualMva(tabela.getPercentualMva());
        obj.setPercentualReducaoMva(tabela.getPercentualReducaoMva());
        obj.setPercentualImpostoAproximado(tabela.getPercentualImpostoAproximado());
        obj.setPercImpostoAproxImportacao(tabela.getPercentualImpostoAproximadoImportacao());
        

        // A later row whose code finds this entry gets the duplicate error above and then replaces
        // the entry here.
        this.getModel().getNcms().put(obj.getCodigo(), obj);
    }
}
