/*
 * Wraps a grade (variation grid) window for one product, building it lazily on first use and
 * forwarding settings and results to it. Every public method goes through getView, so the first
 * call decides, from a property of the session's branch, whether a JanelaDistribuicaoGrade or a
 * JanelaGradeProduto is built, and that choice lasts for the life of the manager. When
 * exibirUnidade is set, quantities are scaled by the selected packaging's conversion factor:
 * divided on the way into the window and multiplied on the way out. Settings such as origem should
 * be given before the first call that reaches the window, because an already built distribution
 * window does not receive later changes to them.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GradeManager {

    /**
     * Null until the first getView call, which builds and keeps it.
     */
    protected AbstractJanelaGrade janelaGrade;
    private final Long idProduto;
    private final Integer qtdDistribuicao;
    private final boolean permiteFechar;
    private final boolean exibirUnidade;
    private int origem;

    public GradeManager(Long idProduto, Integer qtdDistribuicao) {
        // Delegates with cancelando and exibirUnidade both false.
        this(idProduto, qtdDistribuicao, false);
    }

    public GradeManager(Long idProduto, Integer qtdDistribuicao, boolean cancelando) {
        this(idProduto, qtdDistribuicao, cancelando, false);
    }

    public GradeManager(Long idProduto, Integer qtdDistribuicao, boolean cancelando, boolean exibirUnidade) {
        this.idProduto = idProduto;
        this.qtdDistribuicao = qtdDistribuicao;
        // cancelando is stored as permiteFechar and reaches only JanelaGradeProduto; the
        // distribution window is built without it.
        this.permiteFechar = cancelando;
        this.exibirUnidade = exibirUnidade;
    }
    /**
     * Torna a janela visível
     */
    public void setVisible(boolean b) {
        getView().setVisible(b);
    }

    public void setVerificarEstoque(boolean verificarEstoque) {
        // Passes 75 as tipoLocalEstoque to the two-argument form.
        setVerificarEstoque(verificarEstoque, 75);
    }

    public void setVerificarEstoque(boolean verificarEstoque, int tipoLocalEstoque) {
        getView().setVerificarEstoque(verificarEstoque, tipoLocalEstoque);
    }

    public void setExibirSaldo(boolean exibirSaldo) {
        getView().setExibirSaldo(exibirSaldo);
    }

    public void setVariacoes(String variacoes) {
        // Parses the text into variation key to quantity pairs, then applies the same unit scaling
        // as the map form.
        Map<Integer, Integer> mapVariacao = VariacaoRN.getInstance().stringToMap(variacoes);
        setVariacoes(mapVariacao);
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        // The factor stays 1 unless units are shown and a packaging is selected, so quantities
        // pass through unchanged.
        Integer fator = 1;

        if (exibirUnidade && !Util.mapNullOrEmpty(variacoes)) {
            if (exibirUnidade && getView().getEmbalagemSelecionada() != null) {
                // intValueExact throws ArithmeticException when the conversion factor has a
                // fractional part or does not fit in an int.
                fator = EmbalagemRN.getInstance().buscarPorId(getView().getEmbalagemSelecionada()).getFatorConversao().intValueExact();
            }

            // Rewrites the caller's map in place, dividing each value by the factor with integer
            // division, so 25 units with a factor of 12 become 2, and a factor of 0 throws
            // ArithmeticException. Replacing the values of existing keys during iteration is
            // allowed because the key set does not change.
            for (Map.Entry<Integer, Integer> entity : variacoes.entrySet()) {
                Integer chave = entity.getKey();
                if (variacoes.get(chave) != null) {
                    variacoes.put(chave, entity.getValue() / fator);
                }
            }
        }

        getView().setVariacoes(variacoes);
    }

    public void setEmbalagens(List<Embalagem> embalagens, Long idEmbalagemPadrao, boolean exibirTodasEmbalagens) {
        getView().setEmbalagens(embalagens, idEmbalagemPadrao, exibirTodasEmbalagens);
    }

    public void setValidador(ValidadorQtdVenda validadorVenda) {
        getView().setValidador(validadorVenda);
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        getView().setIdLocalEstoque(idLocalEstoque);
    }

    public void setIdFilial(Long idFilial) {
        getView().setIdFilial(idFilial);
    }

    /**
     * Verifica se a tela foi "OKeada"
     */
    public boolean isOk() {
        return getView().isOk();
    }

    /**
     * Verifica se a variacao foi alterada
     */
    public boolean isVariacaoAlterada() {
        return getView().isVariacaoAlterada();
    }

    public Integer getQuantidadeDistribuida() {
        return getView().getQuantidadeDistribuida();
    }

    public BigDecimal getQuantidadeDistribuidaBigDecimal() {
        // Unboxes the window's Integer, so a null quantity throws NullPointerException here.
        return new BigDecimal(getView().getQuantidadeDistribuida());
    }

    public String getStringVariacoes() {
        StringBuilder variacoes = new StringBuilder();
        // Builds one segment per variation from the unit-scaled map, each holding the key, a
        // separator, the quantity and a closing separator. Segments follow HashMap iteration
        // order, and an empty map yields an empty string.
        Map<Integer, Integer> mapVariacoes = getMapVariacoes();

        if (!mapVariacoes.isEmpty()) {
            for (Iterator<Map.Entry<Integer, Integer>> it = mapVariacoes.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Integer, Integer> entry = it.next();
                Integer chave = entry.getKey();
                variacoes.append(chave).append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(entry.getValue()).append(LicencaView.IIiiIiiiiIIii(""));
            }
        }

        return variacoes.toString();
    }

    public Map<Integer, Integer> getMapVariacoes() {
        Map<Integer, Integer> mapResultado = new HashMap<>();
        Integer fator = 1;
        // The result is a new map, and the window's own map is left unchanged.
        Map<Integer, Integer> mapVariacao = getView().getMapVariacoes();

        if (!Util.mapNullOrEmpty(mapVariacao)) {
            if (exibirUnidade && getView().getEmbalagemSelecionada() != null) {
                fator = EmbalagemRN.getInstance().buscarPorId(getView().getEmbalagemSelecionada()).getFatorConversao().intValueExact();
            }

            for (Map.Entry<Integer, Integer> entity : mapVariacao.entrySet()) {
                Integer chave = entity.getKey();
                if (entity.getValue() != null) {
                    // Multiplies back into units, so 2 packages with a factor of 12 give 24.
                    // Entries with a null quantity are left out of the result.
                    mapResultado.put(chave, entity.getValue() * fator);
                }
            }
        }
        return mapResultado;
    }

    /**
     * Retorna o idEmbalagem selecionado
     */
    public Long getEmbalagemSelecionada() {
        return getView().getEmbalagemSelecionada();
    }
    

    public void addValidadorDistribuicao(ValidadorDistribuicaoGrade vd) {
        getView().addValidadorDistribuicao(vd);
    }

    /**
     * Cria a janela de grade conforme a propriedade da filial da sessão
     */
    protected AbstractJanelaGrade getView() {
        // The window type is fixed on the first call. If property 461 of the session's branch is
        // false, a JanelaDistribuicaoGrade is built; if it is true, a JanelaGradeProduto is built.
        // The current origem is copied into the new window's view.
        if (janelaGrade == null) {
            boolean isGradePadraoPadrao = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 461);

            if (!isGradePadraoPadrao) {
                janelaGrade = new JanelaDistribuicaoGrade(idProduto, qtdDistribuicao, exibirUnidade);
                ((JanelaDistribuicaoGrade) janelaGrade).getView().setOrigem(origem);
            } else {
                janelaGrade = new JanelaGradeProduto(idProduto, qtdDistribuicao, permiteFechar, false, exibirUnidade);
                ((JanelaGradeProduto) janelaGrade).getView().setOrigem(origem);
            }
        }
        return janelaGrade;
    }

    public void setApenasVisualizar(boolean apenas) {
        getView().getBotaoOk().setEnabled(!apenas);
        // For the distribution window, the form, edit buttons and saldo button are hidden and the
        // button panel is resized to 650 by 150 whatever the argument. Only the table and the OK
        // button follow apenas. Any other window is cast to JanelaGradeProduto; its table follows
        // apenas and its unit combo is always disabled.
        if (getView() instanceof JanelaDistribuicaoGrade) {
            ViewDistribuicaoGrade viewDistribuicao = ((JanelaDistribuicaoGrade) getView()).getView();
            viewDistribuicao.getTableVariacoes().setEnabled(!apenas);
            viewDistribuicao.getForm().setVisivel(false);
            viewDistribuicao.getPainelBotoes().setPreferredSize(new Dimension(650, 150));
            viewDistribuicao.getBtnAlterar().setVisible(false);
            viewDistribuicao.getBtnExcluir().setVisible(false);
            viewDistribuicao.getBtnInserir().setVisible(false);
            ((JanelaDistribuicaoGrade) getView()).getBtnSaldoGrade().setVisible(false);
            viewDistribuicao.getForm().repack();
        } else {
            ((JanelaGradeProduto) getView()).getView().getTable().setEnabled(!apenas);
            ((JanelaGradeProduto) getView()).getView().getComboUnidadeMedidaProduto().setEnabled(false);
        }
    }

    public void setIdOSAlterada(Long idOSAlterada) {
        // Forwarded to the inner view of whichever window getView built. Any window that is not a
        // distribution window is treated as a JanelaGradeProduto.
        if (getView() instanceof JanelaDistribuicaoGrade) {
            ((JanelaDistribuicaoGrade) getView()).getView().setIdOSAlterada(idOSAlterada);
        } else {
            ((JanelaGradeProduto) getView()).getView().setIdOSAlterada(idOSAlterada);
        }
    }

    public void setIdDavAlterada(Long idDavAlterada) {
        // Same dispatch as setIdOSAlterada, by the type of the window that was built.
        if (getView() instanceof JanelaDistribuicaoGrade) {
            ((JanelaDistribuicaoGrade) getView()).getView().setIdDavAlterada(idDavAlterada);
        } else {
            ((JanelaGradeProduto) getView()).getView().setIdDavAlterada(idDavAlterada);
        }
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        // Because getView runs here, a window not yet built is created now with the new value. An
        // existing JanelaGradeProduto view is updated as well, while an existing distribution view
        // keeps the origem it was built with.
        this.origem = origem;
        if (getView() instanceof JanelaGradeProduto) {
            ((JanelaGradeProduto) getView()).getView().setOrigem(origem);
        }
    }

    // Decodifica o texto do fim para o início, alternando duas chaves XOR
    public static String decodificar(Object k) {
        // The cast throws ClassCastException for input that is not a String.
        String key = ((String) k);
        char key5 = 53;
        char key2 = 88;
        int i = key.length();
        char[] ii = new char[i];
        int j = i - 1;
        // Walks from the last character to the first, XOR-ing with key5 and key2 in turn. For a
        // three-character input, positions 2 and 0 use key5 and position 1 uses key2. The break
        // stops an odd-length input after its final character.
        while (j >= 0) {
            ii[j] = (char) (key.charAt(j--) ^ key5);
            if (j < 0) {
                break;
            }
            ii[j] = (char) (key.charAt(j--) ^ key2);
        }
        return new String(ii);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        // Returns its argument cast to String, unchanged; an argument that is not a String throws
        // ClassCastException.
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
