/*
 * Validator that the combo registers when inactive records must be checked at save time. It
 * ignores its campo and valorCampo arguments, looks up the entity by the combo's own current id,
 * and throws a user-message exception only when a record is found and marked inactive.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

class UnicoEntidadeTableComboBox$3 implements UnicoValidadorListener {
    final UnicoEntidadeTableComboBox combo;

    UnicoEntidadeTableComboBox$3(UnicoEntidadeTableComboBox unicoEntidadeTableComboBox) {
        combo = unicoEntidadeTableComboBox;
    }

    @Override
    public void validaCampo(UnicoFormComponent campo, String valorCampo) throws UnicoMensagemUsuarioException {
        Entidade entidadeSel;
        // When the lookup returns null, nothing is thrown, so an empty or unmatched value passes
        // this validator.
        if ((entidadeSel = EntidadeCommonRN.getInstance().buscarPorId(combo.getValorLong())) != null && entidadeSel.isInativo()) {
            // The message text includes the combo's entity type description in lower case.
            throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii("") + combo.tipoEntidade.getDescricao().toLowerCase() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        }
    }
}
