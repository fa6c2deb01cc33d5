/*
 * Fetches the field rows of one label model whose names are in a given set, by passing two column
 * conditions to the inherited generic list query.
 */
package br.telnerio.commons.modulo.etiqueta.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ModeloEtiquetaCampoCommonDAO;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

import java.util.List;

public class ModeloEtiquetaCampoDAO extends ModeloEtiquetaCampoCommonDAO {


    /**
     * The first condition matches the model id with IGUAL and the second keeps only names found in
     * nomesCampos with CONTIDO_EM. Both column names are resolved at run time by the static helper
     * calls, and both conditions go to the inherited buscarLista.
     */
    public List<ModeloEtiquetaCampo> buscaCampos(Long idEtiqueta, String[] nomesCampos) {
        return buscarLista(
                new Condicao(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEtiqueta),
                new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, nomesCampos)
        );
    }
}
