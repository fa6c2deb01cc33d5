/*
 * Builds one PDV closing model per operator. getModel creates and caches a model for each operator
 * code, and gerar runs the inherited totals, finalizes every model and returns them sorted by user
 * name.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeraFechamentoPdvAgrupado extends AbstractGeraFechamentoPdv {
    /**
     * Keyed by operator code; the HashMap's order does not matter because gerar sorts the values.
     */
    private final Map<String, FechamentoPdvModel> mapModel = new HashMap<>();

    public GeraFechamentoPdvAgrupado(FechamentoPdvParam param) {
        super(param);
    }

    public List<FechamentoPdvModel> gerar() {
        totalizar();
        
        var core = new TotalizaFechamento();
        
        mapModel.values().forEach(core::finalizar);
        
        var list = new ArrayList<FechamentoPdvModel>(mapModel.values());
        // getModel sets the name on each model, either from the user record or built from the
        // code.
        list.sort(Comparator.comparing(FechamentoPdvModel::getNomeUsuario));
        
        return list;
    }
    
    @Override
    protected FechamentoPdvModel getModel(String operadorComputador) {
        return mapModel.computeIfAbsent(operadorComputador, k -> { 
            var model = new FechamentoPdvModel();
            model.setCodigoUsuario(k);

            // This lookup runs once per new code, since computeIfAbsent reuses an existing model.
            Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(k);

            if (usuario != null) {
                model.setNomeUsuario(usuario.getNome());
            } else {
                // An unknown code gets a name made of a fixed prefix, the code and a fixed suffix,
                // so it still has a value to sort by.
                model.setNomeUsuario(new StringBuilder(OperacaoFitaCaixa.IiIIiiiiiiIiiI("")).append(k).append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).toString());
            }
            
            return model;
        });
    }
}
