/*
 * Holds a sampling callback interface and a mutable Particle value with kind, speed, angle and
 * scale. Particle.clone copies the four fields into a new Particle without calling Object.clone,
 * so the declared exception is never thrown.
 */
package unnamed;

public interface Constants {

    public interface Marker{
        void onSample(Particle sample);

        void start3();
    }

    public static class Particle
    {

        public int kind;
        public float speed;
        public float angle;
        public float scale;

        public Particle(int i, float f, float f1, float f2)
        {
            this.kind = i;
            this.speed = f;
            this.angle = f1;
            this.scale = f2;
        }

        @Override
        public Object clone()
            throws CloneNotSupportedException
        {
            return new Particle(kind, speed, angle, scale);
        }
    }
}
