/*
 * Loads a sale group's icon, scales it to the group tile size from the self-checkout metrics, and
 * puts it on the group. It then refreshes the group list so the new picture is shown.
 */
package Sistema.Control.Selfcheckout.Gourmet.Worker;

import Sistema.Control.Selfcheckout.Gourmet.Pojo.GrupoVenda;
import Sistema.View.SelfCheckout.Gourmet.GourmetSelfCheckoutVendaPanel;

import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio.GrupoGourmetSelfCheckoutRN;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

public class CarregarThumbnailGrupoWorker extends CarregarImagemWorker<GrupoVenda> {

	private GourmetSelfCheckoutVendaPanel.GrupoVendaListModel listModel;

	public CarregarThumbnailGrupoWorker(GrupoVenda grupoVenda, GourmetSelfCheckoutVendaPanel.GrupoVendaListModel listModel) {
		super(grupoVenda);
		this.listModel = listModel;
	}

	@Override
	protected Dimension getTamanhoDesejado() {
		// Width and height come from separate metrics, and resizeImage keeps only the length for
		// the image's longer side.
		return new Dimension(getMetricas().getLarguraGrupo(), getMetricas().getAlturaGrupo());
	}

	@Override
	protected byte[] getBytesImagem(GrupoVenda grupoVenda) {
		GrupoGourmetSelfCheckout grupo = grupoVenda.getGrupo();
		// Only the icon is cleared after reading; the banner loaded by the same lazy call stays on
		// the group object.
		GrupoGourmetSelfCheckoutRN.getInstance().carregarAtributosLazy(grupo);
		byte[] iconeBytes = grupo.getIcone();
		grupo.setIcone(null);

		return iconeBytes;
	}

	@Override
	protected void imagemCarregada(GrupoVenda grupoVenda, BufferedImage image) {
		grupoVenda.setImagem(image);
		listModel.atualizarLista();
	}

}
