/*
 * Holds, for one service id, the list of professionals and a parallel vector of Boolean flags
 * saying which of them are linked to the service. The flags can be loaded from the database, taken
 * from given vectors, or rebuilt from an id array, and flag i is meant to describe professional i.
 */
package app.ui;

import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.catalog.CatalogDao;

import java.util.Arrays;
import java.util.Vector;

public class ProfessionalSelection {

    private int serviceId;
    private Vector professionals;
    private Vector selected;

    /**
     * Loads the active professionals and their flags from the database at once, so construction
     * hits the database.
     */
    public ProfessionalSelection(int serviceId) {
        this.serviceId = serviceId;
        loadProfessionals();
    }

    /**
     * Stores the given vectors as they are; their sizes are not checked here, unlike setLists.
     */
    public ProfessionalSelection(int serviceId, Vector prof, Vector sel) {
        this.serviceId = serviceId;
        this.professionals = prof;
        this.selected = sel;
    }

    public int getServiceId() {
        return serviceId;
    }

    public Vector getProfessionals() {
        return professionals;
    }

    public Vector getSelected() {
        return selected;
    }

    /**
     * Accepts the pair only when both are non-null and of equal size; otherwise both become empty
     * so the index pairing still holds.
     */
    public void setLists(Vector prof, Vector sel) {
        if (prof != null && sel != null && prof.size() == sel.size()) {
            professionals = prof;
            selected = sel;
        } else {
            professionals = new Vector();
            selected = new Vector();
        }
    }

    private void loadProfessionals() {
        professionals = DaoCliProf.listProfissionaisAtivos();
        selected = new Vector(professionals.size());

        if (serviceId == -1) {
            // Todos os profissionais selecionados
            for (int i = 0; i < professionals.size(); i++) {
                selected.add(true);
            }
        } else {
            Vector ids = CatalogDao.listProfessionalIds(serviceId);
            // A null or empty id list leaves every flag false.
            if (ids == null || ids.size() == 0) {
                for (int i = 0; i < professionals.size(); i++) {
                    selected.add(false);
                }
            } else {
                for (int i = 0; i < professionals.size(); i++) {
                    Professional service = (Professional) professionals.get(i);
                    boolean contem = ids.contains(service.getId());
                    selected.add(contem);
                }
            }
        }
    }

    public void setSelectedIds(int[] ids) {
        // Sorts the caller's array in place so binarySearch can test membership; e.g. ids {9,4}
        // become {4,9}, and a professional with id 4 gets true.
        Arrays.sort(ids);
        selected = new Vector(professionals.size());
        if (ids == null || ids.length <= 0) {
            for (int i = 0; i < professionals.size(); i++) {
                selected.add(false);
            }
        } else {
            for (int i = 0; i < professionals.size(); i++) {
                Professional prof = (Professional) professionals.get(i);
                boolean contem = Arrays.binarySearch(ids, prof.getId()) >= 0;
                selected.add(contem);
            }
        }
    }
}
