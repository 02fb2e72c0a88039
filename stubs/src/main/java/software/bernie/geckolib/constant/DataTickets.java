// Stand-in for GeckoLib 4's software.bernie.geckolib.constant.DataTickets: only the ticket this mod reads; not the real code.
package software.bernie.geckolib.constant;

import software.bernie.geckolib.model.data.EntityModelData;

public final class DataTickets {
    /** A typed key for extra data handed to models through an AnimationState. */
    public static final class DataTicket<D> {
        private final String id;

        public DataTicket(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return this.id;
        }
    }

    public static final DataTicket<EntityModelData> ENTITY_MODEL_DATA = new DataTicket<>("entity_model_data");
}
