/*
 * Checks a DavPdv before the point of sale accepts it, throwing UnicoMensagemUsuarioException with
 * a user-facing message at the first rule broken. validar runs a freight check once for the whole
 * document, then, for each item, looks up its product and runs general, ECF, NFC-e/SAT and lot
 * checks in that order. The mode checks read flags from the shared PdvControl singleton, so the
 * same DAV can pass on one terminal setup and fail on another. The class also holds three static
 * string helpers used to build messages.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Elgin.CancelaTransacacaoPendenteElgin;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.math.BigDecimal;

import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class ValidaDavPdv {

    /**
     * Shared controller taken from PdvControl.getPdvControl(); its isNfce, isPdvEcf and
     * isNfceOuSat flags decide which groups of rules run.
     */
    private PdvControl pc;
    private DavPdv dav;

    public ValidaDavPdv(DavPdv dav) {
        this.pc = PdvControl.getPdvControl();
        this.dav = dav;
    }

    /**
     * Checking stops at the first failure, so items after a bad one are not examined and the
     * caller sees only one message.
     */
    public void validar() throws UnicoMensagemUsuarioException {
        validarFrete();

        for (ItemDav item : dav.getItensDav()) {
            ProdutoPdv produto = ProdutoPdv.getProdutoPeloCodigo(item.getProduto());
            // validarGeral must run first because it throws when the product is null; the later
            // checks call methods on produto without a null test.
            validarGeral(item, produto);
            validarEcf(item, produto);
            validarNfce(item, produto);
            validarLote(item);
        }
    }

    private void validarFrete() throws UnicoMensagemUsuarioException {
        if (pc.isNfce()) {
            // A null freight type or SEMFRETE needs no client or carrier, so the check passes.
            if (dav.getTipoFrete() != null && dav.getTipoFrete() != TipoFrete.SEMFRETE) {
                if (dav.getCliente() == null || dav.getCliente().getCodigo().equals(CancelaTransacacaoPendenteElgin.decodeText(""))) {
                    throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText(""));
                } else if (EntidadeRN.getInstance().buscarPorId(dav.getIdTransportadora()) == null) {
                    throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText(""));
                }
            }
        }
    }

    private void validarGeral(ItemDav item, ProdutoPdv produto) throws UnicoMensagemUsuarioException {
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText("") + item.getProduto() + DestaxaClient.decodeText(""));
        } else if (produto.isCriticado()) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + produto.getCodigo() + CancelaTransacacaoPendenteElgin.decodeText("") + produto.getCritica());
        } else if (item.getPrecounitario().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText("") + item.getProduto() + DestaxaClient.decodeText(""));
        } else if (item.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getProduto() + CancelaTransacacaoPendenteElgin.decodeText(""));
        } else if (item.isKit() && Util.collectionNullOrEmpty(produto.getListaComponentesKit())) {
            throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText("") + item.getProduto() + DestaxaClient.decodeText(""));
        } else if (item.getPrecobruto().compareTo(BigDecimal.ZERO) <= 0) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getNumeroitem() + CancelaTransacacaoPendenteElgin.decodeText("") + produto.getCodigo() + DestaxaClient.decodeText(""));
        }
    }

    private void validarEcf(ItemDav item, ProdutoPdv produto) throws UnicoMensagemUsuarioException {
        // Rules below apply only when the terminal prints through an ECF.
        if (!pc.isPdvEcf()) {
            return;
        }

        // The fiscal printer must map the product's tax to a totalizer code; null means no
        // mapping, and the message shows the ICMS tax setting.
        if (pc.getImpressoraFiscal().getCodigoTotalizadorImposto(produto) == null) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + produto.getTributacao().getTributacaoIcms() + CancelaTransacacaoPendenteElgin.decodeText("") + produto.getCodigo() + DestaxaClient.decodeText(""));
        } else if (produto.getCasasDecimaisUnidade() > 3) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText(""));
        } else if (!item.isCancelado() && item.getQuantidade().compareTo(Util._9999) > 0) {
            throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getProduto() + CancelaTransacacaoPendenteElgin.decodeText(""));
        }
    }

    private void validarNfce(ItemDav item, ProdutoPdv produto) throws UnicoMensagemUsuarioException {
        if (!pc.isNfceOuSat()) {
            return;
        }

        if (produto.getCasasDecimaisUnidade() > 4) {
            throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText(""));
        } else if (!produto.isKit() && !produto.getTipoProduto().equals(DestaxaClient.decodeText(""))) {
            if (Util.stringNullOrEmpty(produto.getNcm())) {
                throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getProduto() + CancelaTransacacaoPendenteElgin.decodeText(""));
            }
        }

        validarTributacaoNfceSat(item, produto);
    }

    /**
     * Lot checking runs in every mode.
     */
    private void validarLote(ItemDav item) throws UnicoMensagemUsuarioException {
        // A null or zero lot id means the item has no lot and is skipped; any other id must exist
        // in LoteRN.
        if (!Util.longNullOuZero(item.getIdLote())) {
            if (LoteRN.getInstance().buscarPorId(item.getIdLote()) == null) {
                throw new UnicoMensagemUsuarioException(DestaxaClient.decodeText(""), CancelaTransacacaoPendenteElgin.decodeText("") + item.getProduto());
            }
        }
    }

    private void validarTributacaoNfceSat(ItemDav item, ProdutoPdv produto) throws UnicoMensagemUsuarioException {
        if (produto.getTipoProduto().equals(DestaxaClient.decodeText("")) && !produto.isKit()) {
            // For Simples Nacional branches, the item itself must carry ICMS taxation with
            // getCstSN set; product taxation is not consulted.
            if (pc.getSessao().getFilial().isSimplesNacional()) {
                if (item.getTributacaoIcms() == null || item.getTributacaoIcms().getCstSN() == null) {
                    throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getProduto());
                }
            } else if (produto.getTributacao().getCst() == CstICMS.TRIBUTADO_INTEGRALMENTE && produto.getTributacao().getAliquota().compareTo(BigDecimal.ZERO) == 0) {
                throw new UnicoMensagemUsuarioException(CancelaTransacacaoPendenteElgin.decodeText(""), DestaxaClient.decodeText("") + item.getProduto());
            }
        }
    }

    // Decodes an obfuscated string: chars are XORed from the end with two alternating keys.
    static public String decodeText(final Object text) {
        int keyA = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
        int keyB = 4 << 4 ^ 3 >> 1;
        String c = (String) text;
        final int length = c.length();
        final char[] rv = new char[length];
        // Walks from the last char to the first, using keyA on the last char and keyB on the one
        // before it, alternating in pairs.
        for (int i = length - 1; i >= 0; --i) {
            rv[i] = (char) (c.charAt(i) ^ keyA);
            // With an odd length, the first char is the last one visited and gets keyA; the break
            // stops the loop before reading index -1.
            if (--i < 0) {
                break;
            }
            rv[i] = (char) (c.charAt(i) ^ keyB);
        }
        return new String(rv);
    }

    /**
     * Only casts to String; a non-String argument throws ClassCastException, and null is returned
     * as null.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as IIiiIiiIIiIi.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
