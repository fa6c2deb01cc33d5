package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialCfopRN;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialNcmRN;
import br.telnerio.commons.domain.regranegocio.fiscal.RegimeEspecialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Transação responsável pelo cadastro de Regimes Especiais Fiscais.
 *
 */
public class RegimeEspecialTransacao extends JanelaTransacao<RegimeEspecialView> {

    /**
     * Construtor padrão.
     *
     * @param nome      Nome da transação.
     * @param descricao Descrição da transação.
     */
    public RegimeEspecialTransacao(final String nome, final String descricao) {
        super(nome, descricao);
        super.setTransacaoImprimivel(true);
        super.setFormPanel(new RegimeEspecialView());
        super.setRegraNegocio(RegimeEspecialRN.getInstance());
        super.setTransacaoImprimivel(false);
    }

    /**
     * Define o ID do objeto a ser editado na transação, carregando o objeto e suas relações.
     *
     * @param idBinding ID do objeto.
     * @throws UnicoMensagemUsuarioException Exceção de regra de negócio.
     */
    @Override
    public void setIdBinding(final Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);

        if ((getModo() != 0)) {
            RegimeEspecial regimeEspecial = RegimeEspecialRN.getInstance().buscarPorId((Long) idBinding);
            if (regimeEspecial != null) {
                getFormPanel().getComboModelos().setListaIdSelecionado(regimeEspecial.getModelosDocumentosListObject());
                getFormPanel().getComboIppts().setListaIdSelecionado(regimeEspecial.getIpptsListObject());
                getFormPanel().getTableNcms().setFonteDados(RegimeEspecialNcmRN.getInstance().buscarPorIdRegime((Long) idBinding, getModo() == 7));
                getFormPanel().getTableCfops().setFonteDados(RegimeEspecialCfopRN.getInstance().buscarPorIdRegime((Long) idBinding, getModo() == 7));
            }
        }
    }

    /**
     * Recupera o objeto modelado a partir do formulário, incluindo listas associadas.
     *
     * @return Objeto RegimeEspecial.
     * @throws UnicoMensagemUsuarioException Exceção de negócio.
     */
    @Override
    protected RegimeEspecial getObjeto() throws UnicoMensagemUsuarioException {
        RegimeEspecial objeto = (RegimeEspecial) super.getObjeto();

        if (objeto != null) {
            objeto.setModelosDocumentos(getFormPanel().getComboModelos().getListaIdsSelecionados());
            objeto.setIppts(getFormPanel().getComboIppts().getListaIdsSelecionados());
            objeto.setNcms(getFormPanel().getTableNcms().getFonteDados());
            objeto.setCfops(getFormPanel().getTableCfops().getFonteDados());

            if (!LicencaManager.getInstance().isEnterprise()) {
                objeto.setIdFilial(Contexto.getInstance().getFilial().getId());
            }
        }

        return objeto;
    }
}
